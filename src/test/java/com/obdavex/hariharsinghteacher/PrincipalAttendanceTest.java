/*
 * Checks the principal's attendance screens against the server's attendance table. fetch opens the
 * marking screen and loads class 5 A. The colour of each row's model object shows that row's
 * state: "#6abb2e" is present, "#d15b47" is absent, and "#428bca" is a mark already stored for
 * today. Submitting deletes the class's marks and then posts one row per student under the
 * principal's staff id. The last test shows that rows stored earlier are replaced, not added to.
 * Class and section choices live in static fields on the screen class and carry over between
 * screens.
 */
package com.obdavex.hariharsinghteacher;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obdavex.hariharsinghteacher.model.ADMINATTENDANCE;
import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.principal.AdminMarkAttendencep;
import com.obdavex.hariharsinghteacher.principal.PrincipalDashBoard;
import com.obdavex.hariharsinghteacher.principal.ShowAttendanceDetailp;
import com.obdavex.hariharsinghteacher.principal.ShowAttendencep;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PrincipalAttendanceTest extends ServerTest {
    /** Logs the principal in and waits for the config that opens the tiles. */
    static PrincipalDashBoard principal() {
        PrincipalDashBoard d = login("P400", "suresh123", PrincipalDashBoard.class);
        // The dialog is captured once and waited on directly; admin() instead looks up the latest
        // dialog on each poll.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        return d;
    }


    /** Picks a class, once the sections of the placeholder class have come, then a section. */
    static void classAndSection(Activity a, int cls, int section) {
        Spinner sections = view(a, R.id.st_sec);
        // The section spinner first fills in for the placeholder class; selecting before that
        // could leave the section selection ineffective.
        waitFor(() -> sections.getAdapter() != null);
        select(a, R.id.st_class, cls);
        select(a, R.id.st_sec, section);
    }

    static AdminMarkAttendencep fetch(PrincipalDashBoard d) {
        tap(d, R.id.dash, 0);
        AdminMarkAttendencep a = next(d, AdminMarkAttendencep.class);
        // Index 1 of each spinner is class 5 and section A, which has three students.
        classAndSection(a, 1, 1);
        a.findViewById(R.id.fstd).performClick();
        ListView lv = view(a, R.id.attendenceList);
        waitFor(() -> lv.getAdapter() != null && lv.getCount() == 3);
        return a;
    }

    static String colour(AdminMarkAttendencep a, int row) {
        // The row's colour string comes from its model object, so the test reads it without
        // needing a laid-out view.
        return ((Classstu) ((ListView) view(a, R.id.attendenceList)).getItemAtPosition(row)).getAttdtype();
    }

    /** A mark of today as the app posts it, kept by the server. */
    static void mark(String student, String cls, String type) {
        // Map.of is immutable, so the row is copied into a HashMap to match the mutable rows the
        // server holds.
        server.all("attendance").add(new HashMap<>(Map.of("COMP_ID", student, "AB_TYPE", type,
                "AB_DATE", LocalDate.now() + "T00:00:00", "CLASS_N", cls, "SECTION_N", "A", "STAFF_ID", "A300")));
    }

    @Test
    public void principalMarksAClassAndSeesTheMarksOfEachClass() throws Exception {
        // This mark is for class 6, so it is not part of the class 5 list but must survive the
        // class 5 submission.
        mark("S601", "6", "L");
        PrincipalDashBoard d = principal();
        AdminMarkAttendencep a = fetch(d);
        RadioGroup rg = view(a, R.id.selectAttendence);
        // Child 1 of the radio group marks every student absent at once.
        rg.getChildAt(1).performClick();
        ListView lv = view(a, R.id.attendenceList);
        waitFor(() -> lv.getAdapter() != null && lv.getCount() == 3 && "#d15b47".equals(colour(a, 0)));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.present).performClick();
        // Tapping one student's present button changes only that row.
        assertEquals("#6abb2e", colour(a, 0));
        // Any single-row change clears the mark-all choice.
        assertEquals(-1, rg.getCheckedRadioButtonId());
        a.findViewById(R.id.showattd).performClick();
        Dialog totals = ShadowDialog.getLatestDialog();
        // The totals dialog counts the rows: three students, one present and two absent.
        assertEquals("3", ((android.widget.TextView) totals.findViewById(R.id.totals)).getText().toString());
        assertEquals("1", ((android.widget.TextView) totals.findViewById(R.id.presents)).getText().toString());
        assertEquals("2", ((android.widget.TextView) totals.findViewById(R.id.absents)).getText().toString());
        totals.findViewById(R.id.oks).performClick();
        // Until the delete's reply is delivered on the main looper, no mark may reach the server.
        Thread.sleep(300);
        assertEquals(1, server.all("attendance").size());
        // Four rows: the class 6 mark plus the three class 5 marks just posted.
        waitFor(() -> server.all("attendance").size() == 4);
        assertEquals("Attendence submitted", toast());
        a.findViewById(R.id.fstd).performClick();
        // Fetching again shows the stored marks in the stored-mark colour.
        waitFor(() -> lv.getAdapter() != null && "#428bca".equals(colour(a, 2)));
        a.findViewById(R.id.showattd).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The totals count the stored types, so two absents remain.
        assertEquals("2", ((android.widget.TextView) again.findViewById(R.id.absents)).getText().toString());
        again.findViewById(R.id.cans).performClick();

        tap(d, R.id.dash, 1);
        ShowAttendencep classes = next(d, ShowAttendencep.class);
        ListView matt = view(classes, R.id.matt);
        // Two classes have marks for today: class 5 and class 6.
        waitFor(() -> matt.getAdapter() != null && matt.getCount() == 2);
        // Position 1 is class 5, whose three marks are checked below.
        tap(classes, R.id.matt, 1);
        ShowAttendanceDetailp detail = next(classes, ShowAttendanceDetailp.class);
        ListView marks = view(detail, R.id.matt);
        waitFor(() -> marks.getAdapter() != null);
        assertEquals(3, marks.getCount());
        // A TreeMap sorts the names, so the check does not depend on the order of the rows.
        Map<String, String> seen = new TreeMap<>();
        for (int i = 0; i < 3; i++) {
            ADMINATTENDANCE m = (ADMINATTENDANCE) marks.getItemAtPosition(i);
            seen.put(m.getSname(), m.getAB_TYPE());
        }
        assertEquals("{Aarav=P, Diya=A, Kabir=A}", seen.toString());
    }

    @Test
    public void findAsksForAClassAndSectionAndTotalsOrAMarkForAllBeforeAnyFindSendNothing() {
        // As on the app's first start: no class or section chosen yet.
        AdminMarkAttendencep.sscls = null;
        AdminMarkAttendencep.sstd = null;
        PrincipalDashBoard d = principal();
        AdminMarkAttendencep a;
        synchronized (server) { // the server answers no list yet
            tap(d, R.id.dash, 0);
            a = next(d, AdminMarkAttendencep.class);
            // Find is pressed before any spinner has data, so it must refuse.
            a.findViewById(R.id.fstd).performClick();
        }
        assertEquals("Select Class", toast());
        Spinner sections = view(a, R.id.st_sec);
        waitFor(() -> sections.getAdapter() != null);
        // Resetting the toasts makes sure the next check sees a fresh toast, not the one shown
        // earlier.
        ShadowToast.reset();
        a.findViewById(R.id.fstd).performClick();
        // Once sections have loaded, the class spinner is still on its placeholder, so Find still
        // asks for a class.
        assertEquals("Select Class", toast());
        select(a, R.id.st_class, 1);
        settle();
        a.findViewById(R.id.fstd).performClick();
        assertEquals("Select Section", toast());
        a.findViewById(R.id.showattd).performClick();
        tapInDialog(R.id.oks);
        // Submitting totals with no list loaded shows a message and sends nothing.
        assertEquals("No Data Found", toast());
        ((RadioGroup) view(a, R.id.selectAttendence)).getChildAt(1).performClick();
        settle();
        // Marking all with no list loaded posts nothing either.
        assertEquals(0, server.all("attendance").size());
    }

    @Test
    public void studentsMarkedBeforeShowAsMarkedAndKeepTheirMarks() {
        mark("S501", "5", "P");
        mark("S502", "5", "A");
        mark("S503", "5", "L");
        AdminMarkAttendencep a = fetch(principal());
        // Rows get their stored-mark colour only after the stored marks have been matched to them,
        // so the test polls on the last row.
        waitFor(() -> "#428bca".equals(colour(a, 2)));
        assertEquals("#428bca", colour(a, 0));
        assertEquals("#428bca", colour(a, 1));
        a.findViewById(R.id.showattd).performClick();
        tapInDialog(R.id.oks);
        // The count stays at three while the staff id changes to the principal's, so the old rows
        // were replaced, not added to.
        waitFor(() -> server.all("attendance").size() == 3 && server.all("attendance").stream().allMatch(r -> r.get("STAFF_ID").equals("P400")));
        // Each student keeps the type stored before, including the "L" type, which the marking
        // buttons seen in these tests never set.
        assertEquals("{S501=P, S502=A, S503=L}", new TreeMap<>(server.all("attendance").stream()
                .collect(java.util.stream.Collectors.toMap(r -> r.get("COMP_ID"), r -> r.get("AB_TYPE")))).toString());
    }
}
