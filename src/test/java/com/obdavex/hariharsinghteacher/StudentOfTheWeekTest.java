/*
 * Drives the student-of-the-week screen from the teacher dashboard and checks the rows the test
 * server stores under "sow". Each test logs in as T100 and calls open to reach the screen through
 * dashboard tile 9. The save then goes either straight through savhwb or through the photo dialog,
 * where cams leads to the camera screen and ups to the gallery screen. Stored rows are compared
 * through row, which joins six columns into one slash-separated string.
 */
package com.obdavex.hariharsinghteacher;

import android.widget.AutoCompleteTextView;

import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.teacherActivities.UploadStudentOftheweek;
import com.obdavex.hariharsinghteacher.utils.StartCamerasow;
import com.obdavex.hariharsinghteacher.utils.UploadImagesow;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The class teacher names the student of the week, without a photo or with one. */
public class StudentOfTheWeekTest extends ServerTest {
    /**
     * Typing waits until the student field has an adapter, so the entry is made against a loaded
     * list. Students are typed as roll number, dot, name, as in "2.Diya".
     */
    static UploadStudentOftheweek open(TeacherDashboard d, String student, String detail) {
        tap(d, R.id.dash, 9);
        UploadStudentOftheweek s = next(d, UploadStudentOftheweek.class);
        waitFor(() -> ((AutoCompleteTextView) view(s, R.id.st_students)).getAdapter() != null);
        type(s, R.id.st_students, student);
        type(s, R.id.grpname, detail);
        return s;
    }

    @Test
    public void classTeacherNamesStudentsWithoutAndWithARetakenPhoto() throws Exception {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        // An empty detail is refused with a toast. The same screen is then reused once the detail
        // is filled in.
        UploadStudentOftheweek plain = open(d, "2.Diya", "");
        plain.findViewById(R.id.savhwb).performClick();
        assertEquals("Please Enter Group Name", toast());
        type(plain, R.id.grpname, "Best reader");
        plain.findViewById(R.id.savhwb).performClick();
        // The screen finishing marks the end of the save, and the toast is only read after that.
        waitFor(plain::isFinishing);
        assertEquals("Student of the week submitted", toast());

        grantStorage();
        noAppFolder();
        UploadStudentOftheweek photo = open(d, "3.Kabir", "Kind to all");
        // deletegroup opens the photo choice here, and cams picks the camera.
        photo.findViewById(R.id.deletegroup).performClick();
        tapInDialog(R.id.cams);
        TeacherWorkTest.photo(next(photo, StartCamerasow.class));
        // No upload click follows the photo, so completion is detected by the sow row count
        // reaching 2 and then by the toast.
        waitFor(() -> server.all("sow").size() == 2);
        waitFor(() -> "Student of the week submitted".equals(toast()));

        List<Map<String, String>> rows = server.all("sow");
        // Class 5, section A, S502 for "2.Diya", the detail, and "-" in the image column when no
        // photo was taken.
        assertEquals("5/A/S502/Diya/Best reader/-", row(rows.get(0)));
        // The image name is whatever the server stored, so the expectation reads it back from the
        // row and passes the same name to uploaded for the sow folder.
        assertEquals("5/A/S503/Kabir/Kind to all/" + rows.get(1).get("ACTIMG"), row(rows.get(1)));
        uploaded("sow", rows.get(1).get("ACTIMG"));
    }

    @Test
    public void aPhotoThatDoesNotReachTheServerIsNotRecorded() throws Exception {
        grantStorage();
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        // With the sow folder moved out of the webroot, the image upload ends in an "error" toast
        // and no row is recorded.
        Path sow = server.webroot().resolve("sow");
        Files.move(sow, sow.resolveSibling("sow-away"));
        UploadStudentOftheweek s = open(d, "3.Kabir", "Kind to all");
        s.findViewById(R.id.deletegroup).performClick();
        tapInDialog(R.id.cams);
        StartCamerasow camera = next(s, StartCamerasow.class);
        takePhoto(camera);
        camera.findViewById(R.id.upload).performClick();
        waitFor(() -> "error".equals(toast()));
        // settle runs before the count, so the zero-row check is not made while work may still be
        // pending.
        settle();
        assertEquals(0, server.all("sow").size());
    }

    @Test
    public void aNameMatchingNoStudentIsRefusedAfterAnEarlierOneAndAPickedPhotoIsSent() throws Exception {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        UploadStudentOftheweek first = open(d, "1.Aarav", "Helpful");
        first.findViewById(R.id.savhwb).performClick();
        waitFor(first::isFinishing);

        // "9.Nobody" matches no roster entry. It is refused with a toast, and the one earlier row
        // stays the only one.
        UploadStudentOftheweek s = open(d, "9.Nobody", "Quiet");
        s.findViewById(R.id.savhwb).performClick();
        assertEquals("Please enter correct Student Name", toast());
        assertEquals(1, server.all("sow").size());

        grantStorage();
        storedFile("diya.png");
        // The same screen is reused: only the student changes to 2.Diya, while the detail "Quiet"
        // stays, as the gallery row confirms.
        type(s, R.id.st_students, "2.Diya");
        s.findViewById(R.id.deletegroup).performClick();
        tapInDialog(R.id.ups);
        UploadImagesow gallery = next(s, UploadImagesow.class);
        pick(gallery, "diya.png");
        gallery.findViewById(R.id.upload).performClick();
        waitFor(() -> server.all("sow").size() == 2);
        Map<String, String> row = server.all("sow").get(1);
        assertEquals("5/A/S502/Diya/Quiet/" + row.get("ACTIMG"), row(row));
        uploaded("sow", row.get("ACTIMG"));
    }

    /**
     * Joins class, section, student id, name, detail and image with slashes, for example
     * "5/A/S502/Diya/Best reader/-". A missing column appears as "null".
     */
    private static String row(Map<String, String> r) {
        return r.get("CLASS_N") + "/" + r.get("SECTION_N") + "/" + r.get("COMP_ID") + "/" + r.get("SNAME")
                + "/" + r.get("DETAIL") + "/" + r.get("ACTIMG");
    }
}
