/*
 * Checks the class teacher's class-activity posts from start to end, and checks that the principal
 * can read them. Each post leaves one row in the server's classact table. The rows are compared
 * through row(), which joins five of the row's columns. A photo, whether taken with the camera
 * screen or picked from stored files, is uploaded under the act folder. Its file name ends up in
 * AIMG1, and the uploaded helper checks that file.
 */
package com.obdavex.hariharsinghteacher;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.principal.ClassActivityPrincipal;
import com.obdavex.hariharsinghteacher.principal.PrincipalDashBoard;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.teacherActivities.UploadClassActivity;
import com.obdavex.hariharsinghteacher.utils.StartCameraact;
import com.obdavex.hariharsinghteacher.utils.UploadImageact;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The class teacher's class activities, as text, with a photo taken or with one picked. */
public class ClassActivityTest extends ServerTest {
    @Test
    public void classTeacherPostsActivitiesAsTextAndWithARetakenPhoto() throws Exception {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        // Tile 8 of the teacher dashboard opens the activity upload screen.
        tap(d, R.id.dash, 8);
        UploadClassActivity text = next(d, UploadClassActivity.class);
        type(text, R.id.actn, "Sports");
        text.findViewById(R.id.savactb).performClick();
        // A name alone is rejected; the detail text is required before a text-only post is sent.
        assertEquals("Please Enter Activity Detail", toast());
        type(text, R.id.actdetail, "Running race");
        text.findViewById(R.id.savactb).performClick();
        // The screen closes itself once the post succeeds, so isFinishing marks completion.
        waitFor(text::isFinishing);
        assertEquals("Activity submitted", toast());

        grantStorage();
        noAppFolder();
        tap(d, R.id.dash, 8);
        UploadClassActivity photo = next(d, UploadClassActivity.class);
        type(photo, R.id.actn, "Drawing");
        photo.findViewById(R.id.captureimage).performClick();
        // R.id.cams is the dialog's camera choice; R.id.ups, used later, is its
        // upload-from-storage choice.
        tapInDialog(R.id.cams);
        TeacherWorkTest.photo(next(photo, StartCameraact.class));
        waitFor(() -> server.all("classact").size() == 2);

        List<Map<String, String>> rows = server.all("classact");
        // A text post stores "-" in place of an image, and the class and section (5 A) come from
        // the logged-in teacher, not from the form.
        assertEquals("Sports/Running race/-/5/A", row(rows.get(0)));
        // A photo post with no detail typed stores "-" as its detail, while AIMG1 holds the
        // uploaded file's name.
        assertEquals("Drawing/-/" + rows.get(1).get("AIMG1") + "/5/A", row(rows.get(1)));
        uploaded("act", rows.get(1).get("AIMG1"));
    }

    @Test
    public void principalSeesAPickedPhotoFromWhereItWasUploaded() throws Exception {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        grantStorage();
        storedFile("painting.png");
        tap(d, R.id.dash, 8);
        UploadClassActivity u = next(d, UploadClassActivity.class);
        u.findViewById(R.id.captureimage).performClick();
        // Choosing a picture before typing a name is refused at once.
        assertEquals("Please enter activity name", toast());
        type(u, R.id.actn, "Painting");
        type(u, R.id.actdetail, "Water colours");
        u.findViewById(R.id.captureimage).performClick();
        tapInDialog(R.id.ups);
        UploadImageact gallery = next(u, UploadImageact.class);
        pick(gallery, "painting.png");
        gallery.findViewById(R.id.upload).performClick();
        waitFor(() -> server.all("classact").size() == 1);
        uploaded("act", server.all("classact").get(0).get("AIMG1"));

        // Clearing the stored login and the record of started activities lets a different role log
        // in within the same test.
        prefs().edit().clear().commit();
        forgetStarted(d);
        PrincipalDashBoard p = PrincipalAttendanceTest.principal();
        tap(p, R.id.dash, 10);
        ClassActivityPrincipal list = next(p, ClassActivityPrincipal.class);
        select(list, R.id.st_class, 1);
        select(list, R.id.st_sec, 1);
        // The chosen section is kept in a static field on the screen class, so polling that field
        // shows when the spinner selection has taken effect.
        waitFor(() -> "A".equals(ClassActivityPrincipal.sstd));
        list.findViewById(R.id.savhwb).performClick();
        ListView lv = view(list, R.id.lv);
        // Waits for the row to be laid out, because the assertions read the child view instead of
        // the adapter.
        waitFor(() -> lv.getChildCount() == 1);
        assertEquals("Painting", ((TextView) lv.getChildAt(0).findViewById(R.id.actname)).getText().toString());
        ImageView picture = lv.getChildAt(0).findViewById(R.id.actp);
        // The picture is loaded from the server after the row is shown, so the test polls until a
        // drawable appears.
        waitFor(() -> picture.getDrawable() != null);
    }

    /**
     * Joins the activity name, detail, image, class and section with "/"; a missing column shows
     * as "null".
     */
    private static String row(Map<String, String> r) {
        return r.get("ACT_NAME") + "/" + r.get("DETAIL") + "/" + r.get("AIMG1") + "/" + r.get("CLASS_N") + "/" + r.get("SECTION_N");
    }
}
