/*
 * Exercises the class teacher's attendance flow: the roster loaded from the server, the P/A/L
 * marks, the totals popup, the marked-list screen, and the class photo sent afterwards by camera
 * or from a file. open reaches tile 0 and waits for the roster adapter. mark clicks a button in a
 * freshly built row view, and submit presses showattd and returns the newest dialog. totals and
 * marks turn the popup and the server's rows into short strings for comparison. recorded and marks
 * share the server's "attendance" list, where each row is dated TODAY and belongs to T100 and
 * class 5-A.
 */
package com.obdavex.hariharsinghteacher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.model.TECHATTENDANCE;
import com.obdavex.hariharsinghteacher.teacherActivities.AttendenceActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.MarkedAttendence;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.StartCameraAt;
import com.obdavex.hariharsinghteacher.utils.UploadImageAt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class teacher's attendance, its totals, the marked list and the class photo. */
public class TeacherAttendanceTest extends ServerTest {
    /**
     * LocalDate.toString gives yyyy-MM-dd, so this is the test day's date followed by T00:00:00.
     * recorded writes it, and marks requires it on every row.
     */
    static final String TODAY = LocalDate.now() + "T00:00:00";

    static AttendenceActivity open(TeacherDashboard d) {
        tap(d, R.id.dash, 0);
        AttendenceActivity a = next(d, AttendenceActivity.class);
        ListView list = view(a, R.id.attendenceList);
        waitFor(() -> list.getAdapter() != null);
        return a;
    }

    static Classstu row(AttendenceActivity a, int i) {
        // Reads the roster model at position i from the adapter, so rows not on screen can be
        // checked too.
        return (Classstu) ((ListView) view(a, R.id.attendenceList)).getAdapter().getItem(i);
    }

    /** Taps P, A or L (R.id.present, absent, leave) on a roster row. */
    static void mark(AttendenceActivity a, int i, int button) {
        ListView list = view(a, R.id.attendenceList);
        waitFor(() -> list.getAdapter() != null);
        // getView with a null convertView inflates a new row bound to item i. The click on its
        // button still reaches that student's mark, as the totals show later.
        list.getAdapter().getView(i, null, list).findViewById(button).performClick();
    }

    /** Submits and returns the totals popup. */
    static AlertDialog submit(AttendenceActivity a) {
        a.findViewById(R.id.showattd).performClick();
        // The totals popup is taken as the newest AlertDialog, so this has to run straight after
        // the click and before any other dialog opens.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The popup's counts as "total present absent leave". */
    static String totals(AlertDialog totals) {
        StringBuilder s = new StringBuilder();
        // The order is total, present, absent, leave, joined by spaces, for example "3 1 1 1".
        for (int id : new int[]{R.id.totals, R.id.presents, R.id.absents, R.id.leaves}) {
            s.append(((TextView) totals.findViewById(id)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    /** A mark of today's already on the server. */
    static void recorded(String student, String type) {
        server.all("attendance").add(new HashMap<>(Map.of("COMP_ID", student, "AB_TYPE", type, "AB_DATE", TODAY,
                "CLASS_N", "5", "SECTION_N", "A", "STAFF_ID", "T100")));
    }

    /** The server's marks as "COMP_ID=type ...", each checked to be today's and T100's. */
    static String marks() {
        StringBuilder s = new StringBuilder();
        // Sorting by COMP_ID makes the string independent of the order in which the server
        // received the rows.
        server.all("attendance").stream().sorted((x, y) -> x.get("COMP_ID").compareTo(y.get("COMP_ID"))).forEach(m -> {
            assertEquals(TODAY, m.get("AB_DATE"));
            assertEquals("T100", m.get("STAFF_ID"));
            s.append(m.get("COMP_ID")).append('=').append(m.get("AB_TYPE")).append(' ');
        });
        return s.toString().trim();
    }

    @Test
    public void classTeacherMarksTheDayAndSendsTheClassPhoto() throws Exception {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        AttendenceActivity a = open(d);
        assertEquals("1.Aarav", row(a, 0).getC_roll_no() + "." + row(a, 0).getSname());
        assertEquals(3, ((ListView) view(a, R.id.attendenceList)).getCount());
        // aleave first marks all three students L, and later taps override it. S501 ends P, S502
        // ends A after P then A, and S503 stays L, which gives "3 1 1 1".
        view(a, R.id.aleave).performClick();
        mark(a, 0, R.id.present);
        mark(a, 1, R.id.present);
        mark(a, 1, R.id.absent);
        AlertDialog totals = submit(a);
        assertEquals("3 1 1 1", totals(totals));
        // cans closes the first popup. A second submit opens a new popup, and its oks goes on to
        // the photo choice.
        totals.findViewById(R.id.cans).performClick();
        totals = submit(a);
        totals.findViewById(R.id.oks).performClick();
        // cams picks the camera and finishes the attendance screen, while the three marks are
        // sent.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cams).performClick();
        assertTrue(a.isFinishing());
        waitFor(() -> server.all("attendance").size() == 3);
        assertEquals("S501=P S502=A S503=L", marks());

        StartCameraAt camera = next(a, StartCameraAt.class);
        // The camera does not start until allow is called on the screen.
        assertFalse(cameraStarted(camera));
        allow(camera);
        takePhoto(camera);
        // Each camera click opens a new StartCameraAt, so the test follows it with next. The third
        // screen's photo is the one uploaded.
        camera.findViewById(R.id.camera).performClick();
        camera = next(camera, StartCameraAt.class);
        uploadWithoutPhoto(camera);
        camera.findViewById(R.id.camera).performClick();
        camera = next(camera, StartCameraAt.class);
        takePhoto(camera);
        camera.findViewById(R.id.upload).performClick();
        // The photo is named after class and section, 5_A, with the picture's extension.
        landed("attd", "5_A.jpg");
        waitFor(() -> "Class Image submitted".equals(toast()));
        Map<String, String> photo = server.all("classimages").get(0);
        assertEquals("5 A 5_A.jpg T100", photo.get("CLASS_N") + " " + photo.get("SECTION_N") + " " + photo.get("PICURL") + " " + photo.get("STAFF_ID"));
    }

    @Test
    public void reopenedDayShowsEachRecordedMarkAndKeepsItOnResubmit() throws Exception {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        recorded("S501", "A");
        recorded("S503", "L");
        AttendenceActivity a = open(d);
        // The colours reflect the recorded types: S501 (A) and S503 (L) show #428bca, and S502,
        // with nothing recorded, shows #6abb2e.
        assertEquals("#428bca #6abb2e #428bca", row(a, 0).getAttdtype() + " " + row(a, 1).getAttdtype() + " " + row(a, 2).getAttdtype());
        a.findViewById(R.id.attl).performClick();
        MarkedAttendence marked = next(a, MarkedAttendence.class);
        ListView list = view(marked, R.id.matt);
        waitFor(() -> list.getAdapter() != null);
        TECHATTENDANCE first = (TECHATTENDANCE) list.getAdapter().getItem(0);
        // The marked list holds only the two recorded rows, with Aarav and his A first.
        assertEquals("2 1.Aarav A", list.getCount() + " " + first.getC_roll_no() + "." + first.getSname() + " " + first.getAB_TYPE());

        AlertDialog totals = submit(a);
        // On reopening, S501 keeps A, S503 keeps L and S502 defaults to P, which again gives "3 1
        // 1 1".
        assertEquals("3 1 1 1", totals(totals));
        totals.findViewById(R.id.oks).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ups).performClick();
        waitFor(() -> server.all("attendance").size() == 3);
        // There are still exactly three rows after the resubmit, so the two recorded marks are
        // replaced rather than duplicated.
        assertEquals("S501=A S502=P S503=L", marks());

        grantStorage();
        storedFile("class.png");
        UploadImageAt upload = next(a, UploadImageAt.class);
        pick(upload, "class.png");
        upload.findViewById(R.id.upload).performClick();
        landed("attd", "5_A.png");
        waitFor(() -> server.all("classimages").size() == 1);
        assertEquals("5_A.png", server.all("classimages").get(0).get("PICURL"));
    }

    @Test
    public void theDaysOldMarksAreDeletedBeforeTheNewOnesAreSent() throws Exception {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        AttendenceActivity a = open(d);
        // The A for S502 is added after the roster loaded, so it is not among the screen's marks.
        // After submitting, it must be gone.
        recorded("S502", "A");
        submit(a).findViewById(R.id.oks).performClick();
        // Without running the main looper, where replies are delivered, only the delete may reach the server.
        for (int i = 0; i < 50 && !server.all("attendance").isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The extra pause shows the list stays empty, and the three new marks only appear during
        // the waitFor that follows.
        Thread.sleep(300);
        assertEquals(0, server.all("attendance").size());
        waitFor(() -> server.all("attendance").size() == 3);
        // All three default to P, and S502's earlier A has not survived.
        assertEquals("S501=P S502=P S503=P", marks());
    }

    /** Submits the day's marks and opens the class photo's file screen once they are answered. */
    static UploadImageAt photoFile(TeacherDashboard d) {
        // ups picks the file screen, and settle lets the marks be answered before that screen is
        // taken.
        AttendenceActivity a = open(d);
        submit(a).findViewById(R.id.oks).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ups).performClick();
        settle();
        return next(a, UploadImageAt.class);
    }

    @Test
    public void theClassPhotoIsOnePictureKeptWithoutItsFolderAndRecordedOnlyOnceItLands() throws Exception {
        grantStorage();
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        settle();
        storedFile("class1.jpg");
        storedFile("class2.jpg");
        UploadImageAt upload = photoFile(d);
        // Picking two files is refused with a toast. Only a single picture goes through.
        pick(upload, "class1.jpg", "class2.jpg");
        upload.findViewById(R.id.upload).performClick();
        assertEquals("Please select one picture", toast());

        noAppFolder();
        upload = photoFile(d);
        pick(upload, "class1.jpg");
        upload.findViewById(R.id.upload).performClick();
        // After noAppFolder, the picked JPEG still lands on the server as 5_A.jpg.
        landed("attd", "5_A.jpg");
        waitFor(() -> server.all("classimages").size() == 1);

        Path attd = server.webroot().resolve("attd");
        // With attd moved away, the upload ends in "error". The picture is still kept locally as
        // School_App/5_A.png, and no second classimages row appears.
        Files.move(attd, attd.resolveSibling("attd-away"));
        noAppFolder();
        storedFile("class.png");
        upload = photoFile(d);
        pick(upload, "class.png");
        upload.findViewById(R.id.upload).performClick();
        waitFor(() -> "error".equals(toast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "School_App/5_A.png").length() > 0);
        assertEquals(1, server.all("classimages").size());
    }

    @Test
    public void marksWaitForTheRosterAndAnEmptyClassSendsNothing() {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        tap(d, R.id.dash, 0);
        // The activity is created without waiting for the roster. While it loads, both all-leave
        // and submit answer "Please wait", and the radio button stays unticked.
        AttendenceActivity a = Robolectric.buildActivity(AttendenceActivity.class, shadowOf(d).getNextStartedActivity()).create().get();
        RadioButton allLeave = view(a, R.id.aleave);
        allLeave.performClick();
        assertEquals("Please wait", toast());
        assertEquals(false, allLeave.isChecked());
        a.findViewById(R.id.showattd).performClick();
        assertEquals("Please wait", toast());
        ListView list = view(a, R.id.attendenceList);
        waitFor(() -> list.getAdapter() != null);
        allLeave.performClick();
        // Once the roster is in, all-leave makes all three students L, which gives "3 0 0 3".
        assertEquals("3 0 0 3", totals(submit(a)));

        // Removing 5-A's students leaves an empty roster. The popup shows zeros, and OK answers
        // "No Data Found" without any mark being sent.
        server.all("students").removeIf(s -> "A".equals(s.get("SECTION")) && "5".equals(s.get("CLASS_N")));
        AttendenceActivity empty = open(d);
        AlertDialog totals = submit(empty);
        assertEquals("0 0 0 0", totals(totals));
        totals.findViewById(R.id.oks).performClick();
        assertEquals("No Data Found", toast());
        settle();
        assertTrue(server.all("attendance").isEmpty());
    }

    @Test
    public void aFailedMarkedListHidesItsWait() {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        server.all("attendance").add(null); // the server fails the day's attendance calls
        tap(d, R.id.dash, 0);
        AttendenceActivity a = next(d, AttendenceActivity.class);
        a.findViewById(R.id.attl).performClick();
        next(a, MarkedAttendence.class);
        // The wait dialog is the newest dialog once the marked list opens, and it must close even
        // though the call fails.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        assertTrue(toast().contains("Error"));
    }
}
