/*
 * Drives the admin's attendance screens against the test server. Dashboard tile 0 opens
 * AdminMarkAttendence, where find loads a section's students into attendenceList. Rows are marked
 * by their own buttons or for all at once by the selectAttendence group, and submit checks the
 * totals dialog before sending. marks renders the attendance table as sorted strings for
 * comparison. Tile 1 opens ShowAttendence, which lists today's marked classes, using rows planted
 * by seedMark.
 */
package com.obdavex.hariharsinghteacher;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.adminpages.AdminDashboard;
import com.obdavex.hariharsinghteacher.adminpages.AdminMarkAttendence;
import com.obdavex.hariharsinghteacher.adminpages.ShowAttendanceDetail;
import com.obdavex.hariharsinghteacher.adminpages.ShowAttendence;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.obdavex.hariharsinghteacher.AdminListsTest.TODAY;
import static com.obdavex.hariharsinghteacher.AdminListsTest.admin;
import static com.obdavex.hariharsinghteacher.AdminListsTest.open;
import static com.obdavex.hariharsinghteacher.AdminListsTest.texts;
import static org.junit.Assert.assertEquals;

/** The admin marks any class's attendance and sees what was marked today. */
public class AdminAttendanceTest extends ServerTest {

    static AdminMarkAttendence markScreen() {
        AdminDashboard d = admin();
        tap(d, R.id.dash, 0);
        AdminMarkAttendence m = next(d, AdminMarkAttendence.class);
        // The section spinner having an adapter means the class and section lists have arrived.
        waitFor(() -> ((Spinner) view(m, R.id.st_sec)).getAdapter() != null);
        return m;
    }

    static ListView find(AdminMarkAttendence m, int students) {
        ListView lv = view(m, R.id.attendenceList);
        m.findViewById(R.id.fstd).performClick();
        // Waits until the adapter holds the expected number of students, since they arrive from
        // the server.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == students);
        return lv;
    }

    static void mark(ListView lv, int row, int button) {
        // Each call builds a fresh row view from the adapter and clicks a button on it; the later
        // colour and totals checks show the mark landing in the adapter's data.
        lv.getAdapter().getView(row, null, lv).findViewById(button).performClick();
    }

    static int colour(ListView lv, int row) {
        // Rows are compared by exact ARGB background values, for example 0xff6abb2e on a section's
        // first find.
        return ((ColorDrawable) lv.getAdapter().getView(row, null, lv).getBackground()).getColor();
    }

    /** Opens the totals dialog, checks them beside their labels, and sends the marks. */
    static void submit(AdminMarkAttendence m, String total, String present, String absent, String leave) {
        m.findViewById(R.id.showattd).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("Total " + total, "Present " + present, "Absent " + absent, "Leave " + leave),
                Arrays.stream(new int[]{R.id.totals, R.id.presents, R.id.absents, R.id.leaves}).mapToObj(id -> {
                    TextView count = dialog.findViewById(id);
                    // Each count's label is the first child of its parent, so the check reads
                    // pairs such as "Total 3".
                    return ((TextView) ((ViewGroup) count.getParent()).getChildAt(0)).getText() + " " + count.getText();
                }).collect(Collectors.toList()));
        // oks sends one mark per student to the attendance table.
        dialog.findViewById(R.id.oks).performClick();
    }

    static List<String> marks() {
        // Class and section are joined with no space, giving "5A", and sorting makes the order
        // independent of when rows arrived.
        return server.all("attendance").stream().map(r -> r.get("COMP_ID") + " " + r.get("AB_TYPE") + " " + r.get("CLASS_N")
                + r.get("SECTION_N") + " " + r.get("AB_DATE") + " " + r.get("STAFF_ID")).sorted().collect(Collectors.toList());
    }

    @Test
    public void marksAClassAfterItsClassAndSectionArePicked() throws Exception {
        AdminMarkAttendence m = markScreen();
        m.findViewById(R.id.fstd).performClick();
        assertEquals("Select Class", toast());
        select(m, R.id.st_class, 1);
        m.findViewById(R.id.fstd).performClick();
        assertEquals("Select Section", toast());
        select(m, R.id.st_sec, 1);
        ListView lv = find(m, 3);
        assertEquals(Arrays.asList("1.Aarav", "2.Diya", "3.Kabir"), texts(lv, R.id.name));
        assertEquals(0xff6abb2e, colour(lv, 0));
        mark(lv, 1, R.id.absent);
        mark(lv, 2, R.id.leave);
        // Aarav stays present, Diya is absent and Kabir on leave, giving totals 3, 1, 1, 1.
        submit(m, "3", "1", "1", "1");
        waitFor(() -> server.all("attendance").size() == 3);
        assertEquals("Attendence submitted", toast());
        assertEquals(Arrays.asList("S501 P 5A " + TODAY + " A300", "S502 A 5A " + TODAY + " A300", "S503 L 5A " + TODAY + " A300"), marks());
        List<String> first = marks();
        // Finding a section already saved today reloads it, and row 0 then shows 0xff428bca.
        ListView again = find(m, 3);
        waitFor(() -> colour(again, 0) == 0xff428bca);
        submit(m, "3", "1", "1", "1");
        // Until the delete's reply is delivered on the main looper, no mark may reach the server.
        Thread.sleep(300);
        // The old marks are gone before the new ones are written; the wait then sees the same
        // three rows return.
        assertEquals(0, server.all("attendance").size());
        waitFor(() -> server.all("attendance").size() == 3);
        assertEquals(first, marks());
        // Turning Diya present changes the totals to 2, 0, 1, and the table still holds three
        // rows, now with S502 as P.
        mark(again, 1, R.id.present);
        submit(m, "3", "2", "0", "1");
        waitFor(() -> server.all("attendance").size() == 3 && marks().contains("S502 P 5A " + TODAY + " A300"));
        // A further find and submit must complete without error; settle lets its replies finish.
        find(m, 3);
        submit(m, "3", "2", "0", "1");
        settle();
    }

    @Test
    public void aRowMarkAfterMarkingAllHoldsAndTheNextSectionStagesItsOwnRowsWithTodayAndTheAdmin() {
        AdminMarkAttendence m = markScreen();
        select(m, R.id.st_class, 1);
        select(m, R.id.st_sec, 1);
        ListView lv = find(m, 3);
        RadioGroup all = view(m, R.id.selectAttendence);
        // The group's second child marks every row, turning rows to 0xffd15b47; Kabir's own mark
        // afterwards still counts, giving 1 present and 2 absent.
        all.check(all.getChildAt(1).getId());
        waitFor(() -> lv.getAdapter() != null && colour(lv, 0) == 0xffd15b47);
        mark(lv, 2, R.id.present);
        submit(m, "3", "1", "2", "0");
        waitFor(() -> server.all("attendance").size() == 3);
        // Section 2 is 5-B with two students, whose rows start from the first-find colour again
        // rather than 5-A's all-mark.
        select(m, R.id.st_sec, 2);
        ListView next = find(m, 2);
        assertEquals(0xff6abb2e, colour(next, 0));
        mark(next, 1, R.id.leave);
        submit(m, "2", "1", "0", "1");
        waitFor(() -> server.all("attendance").size() == 5);
        // 5-A's three rows and 5-B's two rows, all dated today with A300 as STAFF_ID.
        assertEquals(Arrays.asList("S501 A 5A " + TODAY + " A300", "S502 A 5A " + TODAY + " A300", "S503 P 5A " + TODAY + " A300",
                "S511 P 5B " + TODAY + " A300", "S512 L 5B " + TODAY + " A300"), marks());
    }

    @Test
    public void findBeforeTheListsCameAndTotalsOrAMarkForAllBeforeAnyFindSendNothing() {
        // As on the app's first start: no class or section chosen yet.
        AdminMarkAttendence.sscls = null;
        AdminMarkAttendence.sstd = null;
        AdminDashboard d = admin();
        AdminMarkAttendence m;
        // Holding the server's monitor means find is pressed before any class has loaded, so it
        // must be refused.
        synchronized (server) { // the server answers no list yet
            tap(d, R.id.dash, 0);
            m = next(d, AdminMarkAttendence.class);
            m.findViewById(R.id.fstd).performClick();
        }
        assertEquals("Select Class", toast());
        waitFor(() -> ((Spinner) view(m, R.id.st_sec)).getAdapter() != null);
        m.findViewById(R.id.showattd).performClick();
        // Confirming the totals with no students found gives "No Data Found" rather than sending.
        tapInDialog(R.id.oks);
        assertEquals("No Data Found", toast());
        RadioGroup all = view(m, R.id.selectAttendence);
        // Marking all before any find must write nothing to the attendance table.
        all.check(all.getChildAt(1).getId());
        settle();
        assertEquals(0, server.all("attendance").size());
    }

    /**
     * Plants a mark as the mark screen stores it: section A, today's date, staff A300.
     */
    static void seedMark(String id, String type, String cls) {
        Map<String, String> row = new HashMap<>();
        row.put("COMP_ID", id);
        row.put("AB_TYPE", type);
        row.put("CLASS_N", cls);
        row.put("SECTION_N", "A");
        row.put("AB_DATE", TODAY);
        row.put("STAFF_ID", "A300");
        server.all("attendance").add(row);
    }

    @Test
    public void markedAttendanceListsTodaysClassesAndTheMarksOfOne() {
        seedMark("S501", "P", "5");
        seedMark("S502", "A", "5");
        seedMark("S601", "L", "6");
        seedMark("S602", "P", "6");
        AdminDashboard d = admin();
        tap(d, R.id.dash, 1);
        ShowAttendence classes = open(d, ShowAttendence.class, R.id.matt);
        // One row per class and section marked today, so four marks give two entries.
        assertEquals(Arrays.asList("5 A", "6 A"), texts(view(classes, R.id.matt), R.id.stdname));
        // Row 1 is "6 A", whose detail lists its two students and colours each row's backs view.
        tap(classes, R.id.matt, 1);
        ShowAttendanceDetail detail = open(classes, ShowAttendanceDetail.class, R.id.matt);
        ListView lv = view(detail, R.id.matt);
        assertEquals(Arrays.asList("1.Neha", "2.Arjun"), texts(lv, R.id.stdname));
        assertEquals(0xffc78214, ((ColorDrawable) lv.getAdapter().getView(0, null, lv).findViewById(R.id.backs).getBackground()).getColor());
    }
}
