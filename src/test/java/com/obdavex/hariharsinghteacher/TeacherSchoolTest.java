/*
 * Robolectric tests that drive the teacher's school screens against a local server: the activity
 * calendar, remarks, class notices, leave applications and class-teacher messages. Most tests log
 * in as T100, tap a dashboard tile, fill the fields, tap save, then check the toast, whether the
 * screen finished, and the rows the server recorded or the list now shows. List rows are read
 * through their adapters rather than from laid-out views. Holding the server's monitor keeps its
 * replies back, so a test can act before a list or an answer arrives and then check what the
 * screen does once it does arrive.
 */
package com.obdavex.hariharsinghteacher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.teacherActivities.Activities;
import com.obdavex.hariharsinghteacher.teacherActivities.ClassNotifications;
import com.obdavex.hariharsinghteacher.teacherActivities.ClassTeacherChat;
import com.obdavex.hariharsinghteacher.teacherActivities.LeaveApplication;
import com.obdavex.hariharsinghteacher.teacherActivities.RemarkActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity calendar, remarks, class notice, leave and the class teacher's messages. */
public class TeacherSchoolTest extends ServerTest {
    /** The text a list row shows in the given view, once the list has at least that many rows. */
    static String row(Activity a, int listId, int position, int textId) {
        // Polls until the adapter has more than `position` rows, then asks the adapter for a fresh
        // row view (no recycled view) and reads the text from it, so the list needs no layout
        // pass.
        ListView lv = view(a, listId);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(textId)).getText().toString();
    }

    static int rows(Activity a, int listId) {
        ListView lv = view(a, listId);
        // Returns 0 while no adapter is set, so it can be polled before the first reply arrives.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    static void tab(Activity a, int index) {
        ((ViewGroup) view(a, R.id.tabs)).getChildAt(index).performClick();
        // Runs the main-looper work the tab click posted, so the new tab is in place before the
        // caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the class's students to come in as the student field's suggestions. */
    static void students(Activity a) {
        AutoCompleteTextView t = view(a, R.id.st_student);
        // Validation against known students only works once the suggestion list has been filled.
        waitFor(() -> t.getAdapter() != null && t.getAdapter().getCount() > 0);
    }

    /**
     * Logs in, lets the dashboard load, taps the tile at this index and takes the activity the tap
     * started, then idles the looper so work posted during start-up runs.
     */
    static <T extends Activity> T open(int tile, Class<T> cls) {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        settle();
        tap(d, R.id.dash, tile);
        T a = next(d, cls);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void click(Activity a, int id) {
        view(a, id).performClick();
    }

    @Test
    public void calendarShowsTheChosenClassesActivitiesNewestFirst() {
        // Tile 5 is the activity calendar; spinner position 1 is class 5 and position 2 is class
        // 6.
        Activities a = open(5, Activities.class);
        select(a, R.id.st_class, 1);
        assertEquals("Picnic", row(a, R.id.lvs, 0, R.id.events));
        assertEquals("2027-01-15", row(a, R.id.lvs, 0, R.id.dates));
        assertEquals("Bring your models", row(a, R.id.lvs, 1, R.id.remarks));
        select(a, R.id.st_class, 2);
        waitFor(() -> rows(a, R.id.lvs) == 1);
        assertEquals("Quiz", row(a, R.id.lvs, 0, R.id.events));
        // Class 5 is chosen and then class 6 at once, so class 5's reply comes in late; the list
        // must still show only class 6's single Quiz row, meaning a stale reply does not replace
        // it.
        select(a, R.id.st_class, 1);
        ((android.widget.Spinner) view(a, R.id.st_class)).setSelection(2, false); // before class 5's reply
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(1, rows(a, R.id.lvs));
        assertEquals("Quiz", row(a, R.id.lvs, 0, R.id.events));
    }

    @Test
    public void remarkNeedsASubjectAndAKnownStudentAndShowsUnderThatStudent() {
        RemarkActivity r = open(6, RemarkActivity.class);
        select(r, R.id.st_class, 1);
        select(r, R.id.st_sec, 1);
        type(r, R.id.grpname, "Very attentive");
        type(r, R.id.st_student, "2.Diya");
        students(r);
        // The subject is still empty, so saving is refused before anything is sent.
        click(r, R.id.savhwb);
        assertEquals("Please select Subject", toast());
        type(r, R.id.st_sub, "Science");
        click(r, R.id.savhwb);
        waitFor(r::isFinishing);
        assertEquals("Remark Submitted", toast());
        // The student typed as "2.Diya" is sent as id S502.
        assertEquals("S502", server.all("remarks").get(0).get("COMP_ID"));

        RemarkActivity again = open(6, RemarkActivity.class);
        select(again, R.id.st_class, 1);
        select(again, R.id.st_sec, 1);
        type(again, R.id.st_sub, "Maths");
        type(again, R.id.grpname, "Neat work");
        // A name that is not among the class's suggestions is refused.
        type(again, R.id.st_student, "9.Nobody");
        students(again);
        click(again, R.id.savhwb);
        assertEquals("Please enter correct Student Name", toast());
        type(again, R.id.st_student, "2.Diya");
        click(again, R.id.savhwb);
        waitFor(again::isFinishing);

        RemarkActivity see = open(6, RemarkActivity.class);
        // Tab 1 lists remarks; two rows for Diya, newest first, so "Neat work" comes before the
        // Science remark.
        tab(see, 1);
        select(see, R.id.st_class, 1);
        select(see, R.id.st_sec, 1);
        type(see, R.id.st_student, "2.Diya");
        settle();
        click(see, R.id.search);
        assertEquals(2, rows(see, R.id.lvs));
        assertEquals("Neat work", row(see, R.id.lvs, 0, R.id.remarks));
        assertEquals("Science", row(see, R.id.lvs, 1, R.id.events));
        assertEquals(2, server.all("remarks").size());
    }

    @Test
    public void classNoticesArePostedAndListedNewestFirst() {
        // Each pass saves once without a title (refused) and once with it, so two notices are
        // posted for section position 2, which is "5-B".
        for (String title : new String[] {"Picnic", "Sports day"}) {
            ClassNotifications n = open(7, ClassNotifications.class);
            select(n, R.id.st_class, 1);
            select(n, R.id.st_sec, 2);
            type(n, R.id.hwdetail, title + " on Friday");
            click(n, R.id.savhwb);
            assertEquals("Please enter title", toast());
            type(n, R.id.hwtitle, title);
            click(n, R.id.savhwb);
            waitFor(n::isFinishing);
            assertEquals("Class Notice submitted", toast());
        }
        ClassNotifications all = open(7, ClassNotifications.class);
        tab(all, 1);
        // Newest first: "Sports day", posted second, is row 0.
        assertEquals("Sports day", row(all, R.id.lv, 0, R.id.title));
        assertEquals("5-B", row(all, R.id.lv, 1, R.id.class_secs));
        assertEquals("Picnic on Friday", row(all, R.id.lv, 1, R.id.hwdetail));
    }

    static void pickDate(Activity a, int id, int year, int month, int day) {
        click(a, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Callers pass a 1-based month; the picker wants it 0-based, so 12 becomes 11.
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leaveIsAppliedForListedAndCancelCloses() {
        LeaveApplication cancelled = open(10, LeaveApplication.class);
        click(cancelled, R.id.cancel);
        // Cancel closes the screen without the server being asked.
        assertTrue(cancelled.isFinishing());

        LeaveApplication l = open(10, LeaveApplication.class);
        type(l, R.id.reason, "Fever");
        click(l, R.id.submit);
        assertEquals("Please Enter comment", toast());
        type(l, R.id.impcom, "Lessons planned");
        pickDate(l, R.id.fdate, 2026, 12, 10);
        // An end date of 8 December before the 10 December start is refused.
        pickDate(l, R.id.tdate, 2026, 12, 8);
        click(l, R.id.submit);
        assertEquals("Please select correct date", toast());
        pickDate(l, R.id.tdate, 2026, 12, 11);
        click(l, R.id.submit);
        waitFor(l::isFinishing);
        assertEquals("Application submitted", toast());
        // Index 1 because the leave list already holds one row (the "Sister's wedding" application
        // shown second); dates go out as ISO date-times at midnight.
        Map<String, String> sent = server.all("leave").get(1);
        assertEquals("2026-12-10T00:00:00", sent.get("DATE1"));
        assertEquals("2026-12-11T00:00:00", sent.get("DATE2"));

        LeaveApplication list = open(10, LeaveApplication.class);
        tab(list, 1);
        // The same dates are listed day first, as dd-MM-yyyy.
        assertEquals("Date: 10-12-2026 To 11-12-2026", row(list, R.id.lv, 0, R.id.dates));
        assertEquals("Sister's wedding", row(list, R.id.lv, 1, R.id.reason));
    }

    /** Chooses a spinner row at once, without waiting for replies due, as a quick tap does. */
    static void choose(Activity a, int id, int position) {
        ((Spinner) view(a, id)).setSelection(position, false);
        // Idling runs the selection listener, but the server's reply is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticeAndRemarkAskForAClassAndSectionUntilTheirOwnAreChosen() {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        settle();
        // With the class list not yet delivered, both forms must refuse to save even though every
        // text field is filled.
        synchronized (server) { // the server holds its replies: the class list has not come
            tap(d, R.id.dash, 7);
            ClassNotifications n = next(d, ClassNotifications.class);
            type(n, R.id.hwtitle, "Picnic");
            type(n, R.id.hwdetail, "On Friday");
            click(n, R.id.savhwb);
            assertEquals("Please select Class", toast());
            tap(d, R.id.dash, 6);
            RemarkActivity r = next(d, RemarkActivity.class);
            type(r, R.id.st_sub, "Science");
            type(r, R.id.grpname, "Very attentive");
            type(r, R.id.st_student, "2.Diya");
            click(r, R.id.savhwb);
            assertEquals("Please select Class", toast());
        }
        ClassNotifications n = open(7, ClassNotifications.class);
        select(n, R.id.st_class, 1);
        select(n, R.id.st_sec, 2);
        type(n, R.id.hwtitle, "Picnic");
        type(n, R.id.hwdetail, "On Friday");
        // Section B of class 5 was chosen before; switching to class 6 must clear it, so saving
        // asks for a section.
        synchronized (server) { // class 6 chosen, its sections not come yet
            choose(n, R.id.st_class, 2);
            click(n, R.id.savhwb);
            assertEquals("Please select Section", toast());
        }
        select(n, R.id.st_sec, 1);
        click(n, R.id.savhwb);
        waitFor(n::isFinishing);
        assertEquals(1, server.all("notices").size());
        // Section position 1 of class 6 gives "6-A"; the refused remark left the remarks table
        // empty.
        assertEquals("6-A", server.all("notices").get(0).get("CLASS_N") + "-" + server.all("notices").get(0).get("SECTION_N"));
        assertEquals(0, server.all("remarks").size());
    }

    @Test
    public void noticeAndLeaveAnsweredAfterTheirTabWasLeftDoNotCloseTheScreen() {
        ClassNotifications n = open(7, ClassNotifications.class);
        select(n, R.id.st_class, 1);
        select(n, R.id.st_sec, 1);
        type(n, R.id.hwtitle, "Picnic");
        type(n, R.id.hwdetail, "On Friday");
        // Save is tapped and the list tab opened while the reply is held, so the answer lands
        // after the form tab was left.
        synchronized (server) {
            click(n, R.id.savhwb);
            tab(n, 1);
        }
        settle();
        assertEquals(1, server.all("notices").size());
        assertFalse(n.isFinishing());

        LeaveApplication l = open(10, LeaveApplication.class);
        type(l, R.id.reason, "Fever");
        type(l, R.id.impcom, "Lessons planned");
        pickDate(l, R.id.fdate, 2026, 12, 10);
        pickDate(l, R.id.tdate, 2026, 12, 11);
        synchronized (server) {
            click(l, R.id.submit);
            tab(l, 1);
        }
        settle();
        // Two rows: the one already stored plus this one, yet the screen stays open.
        assertEquals(2, server.all("leave").size());
        assertFalse(l.isFinishing());
    }

    @Test
    public void classTeacherMessagesShowOnlyTheTeachersClassNewestFirst() {
        ClassTeacherChat c = open(11, ClassTeacherChat.class);
        // A row joins the student's name and class, the subject line and the message on separate
        // lines; only the two messages for this teacher's class are listed.
        assertEquals("Diya 5-A:\nBooks\nScience book not received", row(c, R.id.lv, 0, R.id.question));
        assertEquals(" 09-12-2026", row(c, R.id.lv, 1, R.id.dates));
        assertEquals(2, rows(c, R.id.lv));
    }
}
