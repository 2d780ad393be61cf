/*
 * Robolectric tests of the principal dashboard's board tiles, run against the stub school server
 * from ServerTest, which puts the server back to its seed before each test. posted seeds extra
 * rows into a server table, submitted logs in as principal, opens a tile, picks the class (and
 * section) and submits, and row reads the shown texts of one list row. The tests check that only
 * the chosen class's rows are listed and that the latest come first. They also check that config
 * flags and a partial config block tiles while logout still works, that missing choices are
 * answered with toasts, and that the assembly, doubt and chat tiles open their screens.
 */
package com.obdavex.hariharsinghteacher;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.adminpages.ClassTeacherComplain;
import com.obdavex.hariharsinghteacher.adminpages.PrincipalChat;
import com.obdavex.hariharsinghteacher.adminpages.UploadAssembly;
import com.obdavex.hariharsinghteacher.commonactivity.MsgListTeacherActivity;
import com.obdavex.hariharsinghteacher.commonactivity.ShowAssemblyActivity;
import com.obdavex.hariharsinghteacher.commonactivity.TechesrMsgListDetailc;
import com.obdavex.hariharsinghteacher.commonactivity.TotalClassClassTeacher;
import com.obdavex.hariharsinghteacher.commonactivity.TotalClassPrincipal;
import com.obdavex.hariharsinghteacher.loginpages.LoginActivity;
import com.obdavex.hariharsinghteacher.principal.ActivitiesCalander;
import com.obdavex.hariharsinghteacher.principal.ClassActivityPrincipal;
import com.obdavex.hariharsinghteacher.principal.ClassNotificationPrincipal;
import com.obdavex.hariharsinghteacher.principal.ClassWorkActivityp;
import com.obdavex.hariharsinghteacher.principal.PrincipalDashBoard;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.obdavex.hariharsinghteacher.PrincipalAttendanceTest.classAndSection;
import static com.obdavex.hariharsinghteacher.PrincipalAttendanceTest.principal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends ServerTest for the shared server and helpers, so rows posted in one test are gone by the
 * next.
 */
public class PrincipalBoardTest extends ServerTest {
    /** A row as the teachers' screens post it, kept by the server: field, value pairs. */
    static void posted(String table, String... fields) {
        // fields alternate name and value, so ("CLASS_N", "5", "SECTION_N", "A") gives a two-entry
        // row; an odd count throws at fields[i + 1].
        Map<String, String> row = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        // The row is appended after the seed rows of that table, so the server answers with both.
        server.all(table).add(row);
    }

    /** The texts of the views of a list row, by id. */
    static String row(ListView list, int position, int... ids) {
        // Asking the adapter for a new view with no view to reuse builds the row as the list would
        // show it, whether or not the ListView has laid it out.
        View item = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            TextView t = item.findViewById(id);
            // A hidden view reads "(hidden)", so a test can tell a field the adapter hid from an
            // empty text; every field ends in '|', so three ids give three bars.
            text.append(t.getVisibility() == View.VISIBLE ? t.getText() : "(hidden)").append('|');
        }
        return text.toString();
    }

    /** Opens a tile's screen, picks class 5 (and section A), submits and waits for the list. */
    static ListView submitted(int tile, Class<? extends Activity> screen, int listId, boolean section) {
        PrincipalDashBoard d = principal();
        tap(d, R.id.dash, tile);
        Activity a = next(d, screen);
        if (section) {
            // Position 1 on each spinner is the first entry after its "Select" row, which the seed
            // makes class 5 and section A.
            classAndSection(a, 1, 1);
        } else {
            select(a, R.id.st_class, 1);
        }
        a.findViewById(R.id.savhwb).performClick();
        ListView list = view(a, listId);
        // The list gets its adapter only once the server's reply is handled, so a non-null adapter
        // means the answer is in; waitFor gives up after about ten seconds.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void classActivitiesOfTheChosenClassShowNewestFirst() {
        // The class 6 row must be filtered out, leaving two rows, and the later-dated Art class
        // row must come before Sports day.
        posted("classact", "CLASS_N", "5", "SECTION_N", "A", "ACT_NAME", "Sports day", "DETAIL", "Relay race",
                "AIMG1", "sports.jpg", "AIMG2", "-", "AIMG3", "-", "AIMG4", "-", "ADATE", "2026-12-01T00:00:00");
        posted("classact", "CLASS_N", "6", "SECTION_N", "A", "ACT_NAME", "Quiz", "DETAIL", "GK",
                "AIMG1", "quiz.jpg", "AIMG2", "-", "AIMG3", "-", "AIMG4", "-", "ADATE", "2026-12-03T00:00:00");
        posted("classact", "CLASS_N", "5", "SECTION_N", "A", "ACT_NAME", "Art class", "DETAIL", "-",
                "AIMG1", "art.jpg", "AIMG2", "-", "AIMG3", "-", "AIMG4", "-", "ADATE", "2026-12-05T00:00:00");
        ListView list = submitted(10, ClassActivityPrincipal.class, R.id.lv, true);
        assertEquals(2, list.getCount());
        // The detail "-" is expected hidden, and the date is shown as day-month-year of ADATE.
        assertEquals("Art class|(hidden)|05-12-2026|", row(list, 0, R.id.actname, R.id.detail, R.id.subdat));
        assertEquals("Sports day|Relay race|01-12-2026|", row(list, 1, R.id.actname, R.id.detail, R.id.subdat));
    }

    @Test
    public void classNoticesOfTheChosenClassShowNewestFirst() {
        posted("notices", "CLASS_N", "5", "SECTION_N", "A", "DATE1", "2026-12-02T00:00:00", "H_TITLE", "PTM",
                "CONTENT", "Parents meet on Saturday", "MONTH_ID", "12", "TEACHERID", "T100");
        // Same class but section B, so it must not show for 5-A.
        posted("notices", "CLASS_N", "5", "SECTION_N", "B", "DATE1", "2026-12-04T00:00:00", "H_TITLE", "Trip",
                "CONTENT", "Bring lunch", "MONTH_ID", "12", "TEACHERID", "T200");
        posted("notices", "CLASS_N", "5", "SECTION_N", "A", "DATE1", "2026-12-10T00:00:00", "H_TITLE", "Holiday",
                "CONTENT", "School closed on Monday", "MONTH_ID", "12", "TEACHERID", "T100");
        ListView list = submitted(11, ClassNotificationPrincipal.class, R.id.lv, true);
        assertEquals(2, list.getCount());
        // The date text carries a leading space, and class and section are joined by '-'.
        assertEquals(" 10-12-2026|5-A|Holiday|School closed on Monday|", row(list, 0, R.id.dates, R.id.class_secs, R.id.title, R.id.hwdetail));
        assertEquals(" 02-12-2026|5-A|PTM|Parents meet on Saturday|", row(list, 1, R.id.dates, R.id.class_secs, R.id.title, R.id.hwdetail));
    }

    @Test
    public void calendarOfTheChosenClassShowsLatestFirst() {
        // Nothing is posted here: both events come from the server's seed, and the calendar asks
        // for a class only, hence false.
        ListView list = submitted(12, ActivitiesCalander.class, R.id.eventss, false);
        assertEquals(2, list.getCount());
        assertEquals("15-01-2027|Picnic|Zoo visit|", row(list, 0, R.id.dates, R.id.events, R.id.remarks));
        assertEquals("20-12-2026|Science Fair|Bring your models|", row(list, 1, R.id.dates, R.id.events, R.id.remarks));
    }

    @Test
    public void aTileClosedInTheConfigOpensNothing() {
        // With STATUS_A of the fourth config row set to false, tile 0 is expected to toast, tile 1
        // to start nothing and tile 2 still to open its screen.
        server.all("config").get(3).put("STATUS_A", "false");
        PrincipalDashBoard d = principal();
        tap(d, R.id.dash, 0);
        assertEquals("Contact with admin", toast());
        tap(d, R.id.dash, 1);
        assertNull(shadowOf(d).getNextStartedActivity());
        tap(d, R.id.dash, 2);
        next(d, ClassWorkActivityp.class);
    }

    /**
     * Waits for the reply to set the adapter, then checks the row count.
     */
    static ListView listed(Activity a, int id, int count) {
        ListView list = view(a, id);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(count, list.getCount());
        return list;
    }

    @Test
    public void tilesWaitForTheWholeConfigAndLogoutStillWorks() {
        // subList's end is exclusive, so config rows 10 to 17 are removed, eight in all.
        server.all("config").subList(10, 18).clear();
        PrincipalDashBoard d = principal();
        tap(d, R.id.dash, 9);
        assertEquals("Please wait", toast());
        assertNull(shadowOf(d).getNextStartedActivity());
        // Tile 13 still reaches the login screen with the config incomplete.
        tap(d, R.id.dash, 13);
        next(d, LoginActivity.class);
    }

    @Test
    public void classScreensAskForAClassAndSectionUntilBothAreChosen() {
        // As on the app's first start: no class or section chosen yet.
        ClassActivityPrincipal.sscls = null;
        ClassActivityPrincipal.sstd = null;
        ClassNotificationPrincipal.sscls = null;
        ClassNotificationPrincipal.sstd = null;
        // The calendar keeps only a class choice, which is why asks gets no section toast for it.
        ActivitiesCalander.sscls = null;
        PrincipalDashBoard d = principal();
        asks(d, 10, ClassActivityPrincipal.class, "Please select class", "Please select section");
        asks(d, 11, ClassNotificationPrincipal.class, "Please select class", "Please select section");
        asks(d, 12, ActivitiesCalander.class, "Please Select Class", null);
    }

    /** Taps submit before the classes came, then on the "Select" rows, then with a class but no section. */
    static void asks(PrincipalDashBoard d, int tile, Class<? extends Activity> screen, String cls, String section) {
        Activity a;
        // Tapping, starting and clicking all happen while the lock is held, so the click meets an
        // empty class spinner.
        synchronized (server) { // the server answers no list yet
            tap(d, R.id.dash, tile);
            a = next(d, screen);
            a.findViewById(R.id.savhwb).performClick();
        }
        assertEquals(cls, toast());
        Spinner classes = view(a, R.id.st_class);
        // Three entries mean the class list reply has been applied to the spinner.
        waitFor(() -> classes.getCount() == 3);
        settle();
        // Clearing toasts stops the next assertion from passing on the earlier identical toast.
        ShadowToast.reset();
        a.findViewById(R.id.savhwb).performClick();
        assertEquals(cls, toast());
        if (section != null) {
            // A class is chosen but the section stays on its "Select" row, so the section toast is
            // expected.
            select(a, R.id.st_class, 1);
            settle();
            a.findViewById(R.id.savhwb).performClick();
            assertEquals(section, toast());
        }
    }

    @Test
    public void assemblyDoubtAndChatTilesOpenTheirScreensForThePrincipal() {
        PrincipalDashBoard d = principal();
        tap(d, R.id.dash, 6);
        UploadAssembly assembly = next(d, UploadAssembly.class);
        Spinner classes = view(assembly, R.id.st_class);
        // The class list is awaited before opening the assembly list from this screen.
        waitFor(() -> classes.getCount() == 3);
        assembly.findViewById(R.id.showass).performClick();
        next(assembly, ShowAssemblyActivity.class);

        tap(d, R.id.dash, 7);
        MsgListTeacherActivity teachers = next(d, MsgListTeacherActivity.class);
        listed(teachers, R.id.matt, 2);
        tap(teachers, R.id.matt, 0);
        TechesrMsgListDetailc doubts = next(teachers, TechesrMsgListDetailc.class);
        // The detail list is looked up until it exists before its rows are counted.
        waitFor(() -> doubts.findViewById(R.id.lv) != null);
        listed(doubts, R.id.lv, 2);

        tap(d, R.id.dash, 8);
        TotalClassClassTeacher forTeachers = next(d, TotalClassClassTeacher.class);
        listed(forTeachers, R.id.matt, 3);
        tap(forTeachers, R.id.matt, 0);
        // Tiles 8 and 9 both list three classes; the first class row opens a list with two seed
        // rows.
        listed(next(forTeachers, ClassTeacherComplain.class), R.id.lv, 2);

        tap(d, R.id.dash, 9);
        TotalClassPrincipal forPrincipal = next(d, TotalClassPrincipal.class);
        listed(forPrincipal, R.id.matt, 3);
        tap(forPrincipal, R.id.matt, 0);
        listed(next(forPrincipal, PrincipalChat.class), R.id.lv, 2);
    }
}
