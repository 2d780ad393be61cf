/*
 * An end-to-end check of the admin's read-only screens, run against the test server that
 * ServerTest provides. Each test seeds or edits rows through server.all(table), logs in as admin,
 * and taps a dashboard tile. It then walks from a class or teacher list to its detail screen and
 * compares the text of each row. The shared helpers open, texts, work and seedWork are also reused
 * by the tests that follow. The tests rely on the dashboard keeping its tiles closed until the
 * config rows have loaded.
 */
package com.obdavex.hariharsinghteacher;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.adminpages.AdminDashboard;
import com.obdavex.hariharsinghteacher.adminpages.ClassTeacherComplain;
import com.obdavex.hariharsinghteacher.adminpages.ClassWorkDetail;
import com.obdavex.hariharsinghteacher.adminpages.HomeworkDetail;
import com.obdavex.hariharsinghteacher.adminpages.PrincipalChat;
import com.obdavex.hariharsinghteacher.adminpages.ShowClassWorkActivity;
import com.obdavex.hariharsinghteacher.adminpages.ShowHomework;
import com.obdavex.hariharsinghteacher.commonactivity.MsgListTeacherActivity;
import com.obdavex.hariharsinghteacher.commonactivity.TechesrMsgListDetailc;
import com.obdavex.hariharsinghteacher.commonactivity.TotalClassClassTeacher;
import com.obdavex.hariharsinghteacher.commonactivity.TotalClassPrincipal;
import com.obdavex.hariharsinghteacher.loginpages.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The admin's read-only boards: today's class work and homework, doubts by teacher, and the two chats. */
public class AdminListsTest extends ServerTest {
    /**
     * The local date followed by a midnight time, the same form that seedWork gives the date
     * column, so today's rows are told apart from yesterday's by string value.
     */
    static final String TODAY = LocalDate.now() + "T00:00:00";

    /** Logs the admin in and waits for the config that opens the tiles. */
    static AdminDashboard admin() {
        AdminDashboard d = login("A300", "meena123", AdminDashboard.class);
        // The latest dialog is looked up again on each poll, so this waits for whichever dialog
        // the dashboard shows last, not only the first one.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return d;
    }

    @Test
    public void tilesWaitForTheWholeConfigAndLogoutStillWorks() {
        // Dropping eight config rows (indices 10 to 17) leaves the config incomplete, so the
        // dashboard must still treat it as not yet loaded.
        server.all("config").subList(10, 18).clear();
        AdminDashboard d = admin();
        // Tile 7 needs the full config, so it only toasts and starts nothing.
        tap(d, R.id.dash, 7);
        assertEquals("Please wait", toast());
        assertNull(shadowOf(d).getNextStartedActivity());
        // Tile 8 is logout, which must work even when the config is incomplete.
        tap(d, R.id.dash, 8);
        next(d, LoginActivity.class);
    }

    /** Opens the list screen a tile or row starts and waits for its list. */
    static <T extends android.app.Activity> T open(android.app.Activity from, Class<T> cls, int list) {
        T a = next(from, cls);
        // A non-null adapter is the sign that the screen's server reply has arrived and been bound
        // to the list.
        waitFor(() -> ((ListView) view(a, list)).getAdapter() != null);
        return a;
    }

    /** The text of one view of each row of a list. */
    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // Each row is built with a null convertView, so every row is inflated afresh and read even
        // when it is not on screen; an empty adapter gives an empty list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** A row of class work or homework as a teacher's upload leaves it on the server. */
    static void work(String table, String cls, String section, String date, String title, String file) {
        Map<String, String> row = new HashMap<>();
        row.put("CLASS_N", cls);
        row.put("SECTION_N", section);
        row.put("SUBJECT_NAME", "Maths");
        row.put("DATE1", date);
        row.put("H_TITLE", title);
        row.put("T1", title + " text");
        row.put("FILE_NAME", file);
        // Every seeded row is credited to staff id T100.
        row.put("INT1", "T100");
        server.all(table).add(row);
    }

    /**
     * Seeds three rows for 5 A (two dated today and one dated yesterday) and one row for 6 A. The
     * class list should therefore show each class once, and the 5 A detail should show only its
     * two rows from today.
     */
    static void seedWork(String table) {
        work(table, "5", "A", TODAY, "Fractions", "notes.pdf");
        work(table, "6", "A", TODAY, "Maps", "");
        work(table, "5", "A", TODAY, "Decimals", "");
        work(table, "5", "A", LocalDate.now().minusDays(1) + "T00:00:00", "Yesterday", "");
    }

    @Test
    public void todaysClassWorkOfAClassWithItsAttachment() throws Exception {
        seedWork("classwork");
        // Puts a few bytes at work/notes.pdf under the server's web root, so the attachment
        // download has real content to fetch and its length can be checked.
        Files.write(server.webroot().resolve("work/notes.pdf"), "%PDF-1.4".getBytes());
        AdminDashboard d = admin();
        tap(d, R.id.dash, 2);
        ShowClassWorkActivity classes = open(d, ShowClassWorkActivity.class, R.id.matt);
        // Three of the four rows are for 5 A, yet each class appears only once, in the order it
        // was first seeded.
        assertEquals(Arrays.asList("5 A", "6 A"), texts(view(classes, R.id.matt), R.id.stdname));
        tap(classes, R.id.matt, 0);
        ClassWorkDetail detail = open(classes, ClassWorkDetail.class, R.id.matt);
        ListView list = view(detail, R.id.matt);
        // The row dated yesterday is left out, and the two rows from today keep the order in which
        // they were seeded.
        assertEquals(Arrays.asList("Fractions", "Decimals"), texts(list, R.id.hwtitle));
        assertEquals("5-A", texts(list, R.id.class_secs).get(0));
        // Only the first row has a FILE_NAME, so only that row offers the attachment link.
        assertEquals("Attachment", texts(list, R.id.imagename).get(0));
        list.getAdapter().getView(0, null, list).findViewById(R.id.imagename).performClick();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The last DownloadManager request must point at the file name under the server's work
        // folder.
        assertEquals("http://mobapp.academy.example/work/notes.pdf",
                shadowOf(shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1)).getUri().toString());
        // The app writes the file itself under School_App in external storage, besides queuing the
        // DownloadManager request.
        File saved = new File(Environment.getExternalStorageDirectory(), "School_App/notes.pdf");
        waitFor(() -> saved.length() == "%PDF-1.4".length()); // read on a thread of its own
    }

    @Test
    public void todaysHomeworkOfAClass() {
        seedWork("homework");
        AdminDashboard d = admin();
        tap(d, R.id.dash, 3);
        ShowHomework classes = open(d, ShowHomework.class, R.id.matt);
        assertEquals(Arrays.asList("5 A", "6 A"), texts(view(classes, R.id.matt), R.id.stdname));
        // Position 1 is 6 A, whose only row from today is the one titled Maps.
        tap(classes, R.id.matt, 1);
        HomeworkDetail detail = open(classes, HomeworkDetail.class, R.id.matt);
        assertEquals(Arrays.asList("Maps"), texts(view(detail, R.id.matt), R.id.hwtitle));
        assertEquals(Arrays.asList("6-A"), texts(view(detail, R.id.matt), R.id.class_secs));
    }

    @Test
    public void doubtsAndRepliesOfTheChosenTeacher() {
        // The first seeded doubt is given an answer, an answer-image placeholder and a date, so it
        // moves from the pending tab to the replies tab.
        Map<String, String> answered = server.all("doubts").get(0);
        answered.put("ANS", "Plants make food from light");
        answered.put("ANSIMG", "-");
        answered.put("DATES1", "2026-12-12T00:00:00");
        AdminDashboard d = admin();
        tap(d, R.id.dash, 5);
        MsgListTeacherActivity teachers = open(d, MsgListTeacherActivity.class, R.id.matt);
        // Teachers are numbered from 1, with a space and a dot before each name.
        assertEquals(Arrays.asList("1 . Anita Sharma", "2 . Ravi Kumar"), texts(view(teachers, R.id.matt), R.id.stdname));
        tap(teachers, R.id.matt, 0);
        TechesrMsgListDetailc doubts = next(teachers, TechesrMsgListDetailc.class);
        // The detail screen builds its list view after it starts, so the poll first checks that
        // the view exists, then that it has an adapter.
        waitFor(() -> view(doubts, R.id.lv) != null && ((ListView) view(doubts, R.id.lv)).getAdapter() != null);
        // The pending tab shows only the doubt that is still unanswered, prefixed by the student's
        // name and class-section.
        assertEquals(Arrays.asList("Diya 5-A:\nPlease explain this diagram"), texts(view(doubts, R.id.lv), R.id.question));
        ((android.view.ViewGroup) view(doubts, R.id.tabs)).getChildAt(1).performClick();
        waitFor(() -> ((ListView) view(doubts, R.id.lv)).getAdapter() != null);
        ListView replies = view(doubts, R.id.lv);
        // In the replies tab the question is prefixed by the student id instead of the name, and
        // the answer is prefixed by "You".
        assertEquals(Arrays.asList("S501 :\nWhat is photosynthesis?"), texts(replies, R.id.question));
        assertEquals(Arrays.asList("You :\nPlants make food from light"), texts(replies, R.id.answer));
        settle();
        // Opens the teacher's doubts a second time, to check that leaving the screen while a
        // request is still open does no harm.
        tap(teachers, R.id.matt, 0);
        synchronized (server) { // the server answers once the screen is left
            ActivityController<TechesrMsgListDetailc> left = Robolectric.buildActivity(TechesrMsgListDetailc.class,
                    shadowOf(teachers).getNextStartedActivity()).setup();
            // The activity is torn down before the held request can be answered.
            left.pause().stop().destroy();
        }
        // Lets the delayed reply arrive after the screen is destroyed; the test only needs this to
        // pass without error.
        settle();
    }

    @Test
    public void classTeacherAndPrincipalChatsOfAClass() {
        AdminDashboard d = admin();
        tap(d, R.id.dash, 6);
        TotalClassClassTeacher classes = open(d, TotalClassClassTeacher.class, R.id.matt);
        // Each class is shown as a number, then the class and section separated by two spaces.
        assertEquals(Arrays.asList("1 . 5  A", "2 . 5  B", "3 . 6  A"), texts(view(classes, R.id.matt), R.id.stdname));
        tap(classes, R.id.matt, 0);
        ClassTeacherComplain chat = open(classes, ClassTeacherComplain.class, R.id.lv);
        // Each message line joins the sender's name and class-section, a subject line and the
        // message text, split by newlines.
        assertEquals(Arrays.asList("Diya 5-A:\nBooks\nScience book not received", "Aarav 5-A:\nBus\nThe bus came late today"),
                texts(view(chat, R.id.lv), R.id.question));
        // The principal chats are reached from the dashboard tile, not from the class-teacher
        // screens.
        tap(d, R.id.dash, 7);
        TotalClassPrincipal pclasses = open(d, TotalClassPrincipal.class, R.id.matt);
        tap(pclasses, R.id.matt, 0);
        PrincipalChat pchat = open(pclasses, PrincipalChat.class, R.id.lv);
        assertEquals(Arrays.asList("Kabir 5-A:\nSports\nMore football time", "Aarav 5-A:\nLibrary\nLibrary hours please"),
                texts(view(pchat, R.id.lv), R.id.question));
        // The date column shows day-month-year with a leading space.
        assertEquals(" 12-12-2026", texts(view(pchat, R.id.lv), R.id.dates).get(0));
    }
}
