package com.obdavex.hariharsinghteacher;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.teacherActivities.ClassWorkActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.HomeworksActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCamera;
import com.obdavex.hariharsinghteacher.utils.StartCameraF;
import com.obdavex.hariharsinghteacher.utils.UploadImage;
import com.obdavex.hariharsinghteacher.utils.UploadImageF;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J7, J8 and J10: the class teacher's class work, homework and assignments. */
public class TeacherWorkTest extends ServerTest {
    static final String SHOWN_TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

    static <T extends Activity> T open(TeacherDashboard d, int tile, Class<T> cls) {
        tap(d, R.id.dash, tile);
        return next(d, cls);
    }

    /** Fills the class work or homework form for class 5-A. */
    static void form(Activity a, String subject, String title, String detail) {
        Spinner cls = view(a, R.id.st_class);
        Spinner sec = view(a, R.id.st_sec);
        waitFor(() -> cls.getCount() > 1 && sec.getAdapter() != null);
        cls.setSelection(1, false);
        waitFor(() -> sec.getCount() > 1);
        sec.setSelection(1, false);
        waitFor(() -> true);
        type(a, R.id.teacher, subject);
        type(a, R.id.hwtitle, title);
        type(a, R.id.hwdetail, detail);
    }

    /** Opens the chooser of the form's image button and takes the camera or the file. */
    static void attach(Activity a, int choice) {
        view(a, R.id.captureimage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(choice).performClick();
        assertTrue(a.isFinishing());
    }

    /** The photo is retaken once before it is uploaded. */
    static void photo(Activity camera) throws Exception {
        takePhoto(camera);
        camera.findViewById(R.id.camera).performClick();
        camera = next(camera, camera.getClass());
        takePhoto(camera);
        camera.findViewById(R.id.upload).performClick();
    }

    static void file(Activity upload, String name) throws Exception {
        storedFile(name);
        pick(upload, name);
        upload.findViewById(R.id.upload).performClick();
    }

    /** The row a list shows at a position, bound by its adapter. */
    static View row(Activity a, int list, int position) {
        RecyclerView rv = view(a, list);
        waitFor(() -> rv.getAdapter() != null);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static int count(Activity a, int list) {
        RecyclerView rv = view(a, list);
        waitFor(() -> rv.getAdapter() != null);
        return rv.getAdapter().getItemCount();
    }

    /** A row's title, detail, class, subject and date, and its attachment link if shown. */
    static String text(View row) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.hwtitle, R.id.hwdetail, R.id.class_secs, R.id.class_subj, R.id.datess, R.id.imagename}) {
            TextView t = row.findViewById(id);
            s.append(t.getVisibility() == View.VISIBLE ? t.getText() : "").append('|');
        }
        return s.toString();
    }

    static void tab(Activity a, int i) {
        ((ViewGroup) view(a, R.id.tabs)).getChildAt(i).performClick();
        waitFor(() -> true);
    }

    /** The posted row with the given title. */
    static Map<String, String> posted(String table, String title) {
        waitFor(() -> server.all(table).stream().anyMatch(r -> title.equals(r.get("H_TITLE"))));
        return server.all(table).stream().filter(r -> title.equals(r.get("H_TITLE"))).findFirst().get();
    }

    /** An uploaded file is read back from the URL the app shows it at. */
    static void served(String url, String folder, String name) throws Exception {
        byte[] sent = Files.readAllBytes(landed(folder, name).toPath());
        try (InputStream in = new URL(url + name).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
    }

    @Test
    public void classWorkIsPostedAsTextWithAPhotoOrAFileAndListed() throws Exception {
        grantStorage();
        server.all("classwork").add(new HashMap<>(Map.of("CLASS_N", "5", "SECTION_N", "A", "SUBJECT_NAME", "Maths",
                "H_TITLE", "Tables", "T1", "Learn 7", "DATE1", "2026-01-05T00:00:00", "INT1", "T100")));
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        ClassWorkActivity a = open(d, 1, ClassWorkActivity.class);
        form(a, "Science", "Plants", "Read chapter 4");
        Spinner sec = view(a, R.id.st_sec);
        sec.setSelection(0, false);
        waitFor(() -> true);
        view(a, R.id.savhwb).performClick();
        assertEquals("Please select Section", toast());
        sec.setSelection(1, false);
        waitFor(() -> true);
        view(a, R.id.savhwb).performClick();
        waitFor(a::isFinishing);
        assertEquals("Classwork submitted", toast());

        a = open(d, 1, ClassWorkActivity.class);
        form(a, "Maths", "Fractions", "");
        attach(a, R.id.cams);
        photo(next(a, StartCameraF.class));
        Map<String, String> photo = posted("classwork", "Fractions");
        assertEquals("5 A Maths - T100", photo.get("CLASS_N") + " " + photo.get("SECTION_N") + " " + photo.get("SUBJECT_NAME") + " " + photo.get("T1") + " " + photo.get("INT1"));
        served(ApiUrl.url, "work", photo.get("FILE_NAME"));

        a = open(d, 1, ClassWorkActivity.class);
        form(a, "English", "Poem", "Learn it");
        attach(a, R.id.ups);
        file(next(a, UploadImageF.class), "poem.pdf");
        served(ApiUrl.url, "work", posted("classwork", "Poem").get("FILE_NAME"));

        a = open(d, 1, ClassWorkActivity.class);
        tab(a, 1);
        assertEquals(4, count(a, R.id.homework));
        assertEquals("Poem|Learn it|5-A|English|Date: " + SHOWN_TODAY + "|Attachment|", text(row(a, R.id.homework, 0)));
        assertEquals("Plants|Read chapter 4|5-A|Science|Date: " + SHOWN_TODAY + "||", text(row(a, R.id.homework, 2)));
        assertEquals("Tables|Learn 7|5-A|Maths|Date: 05-01-2026||", text(row(a, R.id.homework, 3)));
        row(a, R.id.homework, 1).findViewById(R.id.imagename).performClick();
        ImageView shown = (ImageView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.abm);
        waitFor(() -> shown.getDrawable() != null);
        tab(a, 2);
        assertEquals(3, count(a, R.id.cws));
        assertEquals("Poem|Learn it|5-A|English|" + SHOWN_TODAY + "|Attachment|", text(row(a, R.id.cws, 0)));
    }

    @Test
    public void homeworkIsPostedWithItsTextAlsoWithAPhotoOrAFileAndListed() throws Exception {
        grantStorage();
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        HomeworksActivity a = open(d, 2, HomeworksActivity.class);
        form(a, "Maths", "Sums", "");
        view(a, R.id.savhwb).performClick();
        assertEquals("Please enter detail", toast());
        type(a, R.id.hwdetail, "Page 12");
        view(a, R.id.savhwb).performClick();
        waitFor(a::isFinishing);
        assertEquals("Homework submitted", toast());

        a = open(d, 2, HomeworksActivity.class);
        form(a, "Science", "Leaves", "Draw a leaf");
        attach(a, R.id.cams);
        photo(next(a, StartCamera.class));
        Map<String, String> photo = posted("homework", "Leaves");
        assertEquals("5 A Science Draw a leaf T100", photo.get("CLASS_N") + " " + photo.get("SECTION_N") + " " + photo.get("SUBJECT_NAME") + " " + photo.get("T1") + " " + photo.get("INT1"));
        served(ApiUrl.url, "work", photo.get("FILE_NAME"));

        a = open(d, 2, HomeworksActivity.class);
        form(a, "English", "Story", "Write ten lines");
        attach(a, R.id.ups);
        file(next(a, UploadImage.class), "story.png");
        served(ApiUrl.url, "work", posted("homework", "Story").get("FILE_NAME"));

        a = open(d, 2, HomeworksActivity.class);
        tab(a, 1);
        assertEquals(3, count(a, R.id.homework));
        assertEquals("Story|Write ten lines|5-A|English|Date: " + SHOWN_TODAY + "|Attachment|", text(row(a, R.id.homework, 0)));
        assertEquals("Leaves|Draw a leaf|5-A|Science|Date: " + SHOWN_TODAY + "|Attachment|", text(row(a, R.id.homework, 1)));
        assertEquals("Sums|Page 12|5-A|Maths|Date: " + SHOWN_TODAY + "||", text(row(a, R.id.homework, 2)));
        tab(a, 2);
        assertEquals(3, count(a, R.id.homeworks));
    }
}
