/*
 * Robolectric tests of the principal's classwork and homework tiles against the stub server. form
 * opens a tile's upload tab and fills class 5-A, subject and title, and attach goes on through the
 * capture popup to the camera or file screen. filesLand waits for the posted rows and their FTP
 * files, today opens the day's list for 5-A, and downloads checks that an attachment tap asks
 * DownloadManager for a URL the server answers with the uploaded bytes. The tests cover text,
 * photo and file posts, the fields stored, validation toasts, the storage permission wait, missing
 * folders, and a save whose reply comes after its screen is destroyed.
 */
package com.obdavex.hariharsinghteacher;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.principal.ClassWorkActivityp;
import com.obdavex.hariharsinghteacher.principal.ClassWorkDetailp;
import com.obdavex.hariharsinghteacher.principal.HomeworkDetailp;
import com.obdavex.hariharsinghteacher.principal.HomeworksActivityp;
import com.obdavex.hariharsinghteacher.principal.PrincipalDashBoard;
import com.obdavex.hariharsinghteacher.principal.ShowClassWorkActivityp;
import com.obdavex.hariharsinghteacher.principal.ShowHomeworkp;
import com.obdavex.hariharsinghteacher.utils.StartCameraFp;
import com.obdavex.hariharsinghteacher.utils.StartCamerap;
import com.obdavex.hariharsinghteacher.utils.UploadImageFp;
import com.obdavex.hariharsinghteacher.utils.UploadImagep;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.obdavex.hariharsinghteacher.PrincipalAttendanceTest.classAndSection;
import static com.obdavex.hariharsinghteacher.PrincipalAttendanceTest.principal;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Class and section pickers are shared with PrincipalAttendanceTest through its static helpers.
 */
public class PrincipalWorkTest extends ServerTest {
    /** Opens the tile's upload tab and fills class 5-A, the subject and the title. */
    static Activity form(PrincipalDashBoard d, int tile, Class<? extends Activity> host, String title) {
        tap(d, R.id.dash, tile);
        Activity a = next(d, host);
        // The save button is awaited because the tab's views may not exist as soon as the screen
        // starts.
        waitFor(() -> a.findViewById(R.id.savhwb) != null);
        // Position 1 on both spinners is class 5 and section A.
        classAndSection(a, 1, 1);
        type(a, R.id.teacher, "Maths");
        type(a, R.id.hwtitle, title);
        return a;
    }

    /** Capture, then the popup's camera (cams) or file (ups) choice. */
    static <T extends Activity> T attach(Activity form, int choice, Class<T> screen) {
        form.findViewById(R.id.captureimage).performClick();
        // The capture button opens a popup; cams leads to the camera screen and ups to the file
        // screen, and next fails if another screen starts.
        tapInDialog(choice);
        return next(form, screen);
    }

    /** The file names of the rows posted, waiting for their files to come by FTP. */
    static void filesLand(String table, int rows) {
        // The row count is checked first, then each row with a FILE_NAME must have its file in the
        // web root's work folder; rows without one are skipped.
        waitFor(() -> server.all(table).size() == rows);
        server.all(table).stream().map(r -> r.get("FILE_NAME")).filter(f -> f != null).forEach(f -> uploaded("work", f));
    }

    /** The list screen of today's work for 5-A, reached from its class row; another class has work today too. */
    static ListView today(PrincipalDashBoard d, int tile, Class<? extends Activity> classes, Class<? extends Activity> detail, String table) {
        // A class 6 row dated today makes the class list two rows and checks that the 5-A detail
        // leaves it out; it is copied into a HashMap so the row is mutable like the others.
        Map<String, String> other = new HashMap<>(Map.of("CLASS_N", "6", "SECTION_N", "A", "SUBJECT_NAME", "Maths",
                "DATE1", LocalDate.now() + "T00:00:00", "H_TITLE", "Tables", "T1", "Learn 7", "FILE_NAME", "", "INT1", "T200"));
        server.all(table).add(other);
        tap(d, R.id.dash, tile);
        Activity list = next(d, classes);
        ListView rows = view(list, R.id.matt);
        // Two class rows: 5-A from the three posts of the test, and class 6 added above.
        waitFor(() -> rows.getAdapter() != null && rows.getCount() == 2);
        tap(list, R.id.matt, 0);
        ListView work = view(next(list, detail), R.id.matt);
        // Three rows for 5-A: the text, photo and file posts, in that order.
        waitFor(() -> work.getAdapter() != null && work.getCount() == 3);
        return work;
    }

    static RecyclerView allTab(PrincipalDashBoard d, int tile, Class<? extends Activity> host) {
        tap(d, R.id.dash, tile);
        Activity a = next(d, host);
        ((ViewGroup) view(a, R.id.tabs)).getChildAt(1).performClick();
        waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.homework);
            return list != null && list.getAdapter() != null;
        });
        return a.findViewById(R.id.homework);
    }

    /** Taps a row's attachment and checks that the URL asked for serves the uploaded file. */
    static void downloads(ListView work, int row, String file) throws Exception {
        View item = work.getAdapter().getView(row, null, work);
        // Rows 1 and 2 carry attachments; the text post at row 0 is not checked here.
        assertEquals("5-A", ((TextView) item.findViewById(R.id.class_secs)).getText().toString());
        assertEquals("Attachment", ((TextView) item.findViewById(R.id.imagename)).getText().toString());
        item.findViewById(R.id.imagename).performClick();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The last request in DownloadManager's queue is the one this tap made, hence count minus
        // one.
        String url = shadowOf(shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1)).getUri().toString();
        assertEquals("http://mobapp.academy.example/work/" + file, url);
        // The URL is fetched from the stub server and must give the same bytes as the file stored
        // in its web root.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(server.webroot().resolve("work").resolve(file)), in.readAllBytes());
        }
    }

    @Test
    public void principalPostsClassWorkAsTextPhotoAndFileAndSeesIt() throws Exception {
        // Without the School_App folder the photo and file posts are still expected to land.
        noAppFolder();
        PrincipalDashBoard d = principal();
        Activity a = form(d, 2, ClassWorkActivityp.class, "");
        // An empty title gives "Please enter Title" and the form stays open.
        a.findViewById(R.id.savhwb).performClick();
        assertEquals("Please enter Title", toast());
        type(a, R.id.hwtitle, "Fractions");
        type(a, R.id.hwdetail, "Page 12");
        a.findViewById(R.id.savhwb).performClick();
        // The form finishes once the save is answered; the toast is then checked.
        waitFor(a::isFinishing);
        assertEquals("Classwork submitted", toast());

        StartCameraFp cam = attach(form(d, 2, ClassWorkActivityp.class, "Shapes"), R.id.cams, StartCameraFp.class);
        // Before permission is answered the camera must not start; allow grants and replays the
        // result, then the photo is taken.
        assertFalse(cameraStarted(cam));
        allow(cam);
        TeacherWorkTest.photo(cam);
        filesLand("classwork", 2);

        UploadImageFp file = attach(form(d, 2, ClassWorkActivityp.class, "Worksheet"), R.id.ups, UploadImageFp.class);
        storedFile("sheet.pdf");
        pick(file, "sheet.pdf");
        file.findViewById(R.id.upload).performClick();
        filesLand("classwork", 3);
        // Row 1 is the photo post; T1 is "-" because no detail was typed in the Shapes form.
        Map<String, String> photo = server.all("classwork").get(1);
        assertEquals(Arrays.asList("5", "A", "Maths", "Shapes", "-", "P400"), Arrays.asList(photo.get("CLASS_N"),
                photo.get("SECTION_N"), photo.get("SUBJECT_NAME"), photo.get("H_TITLE"), photo.get("T1"), photo.get("INT1")));

        // The second tab lists all three classwork posts.
        assertEquals(3, allTab(d, 2, ClassWorkActivityp.class).getAdapter().getItemCount());
        ListView work = today(d, 4, ShowClassWorkActivityp.class, ClassWorkDetailp.class, "classwork");
        downloads(work, 1, photo.get("FILE_NAME"));
        downloads(work, 2, server.all("classwork").get(2).get("FILE_NAME"));
    }

    @Test
    public void principalPostsHomeworkAsTextPhotoAndFileAndSeesIt() throws Exception {
        // Storage is granted up front so no permission request interrupts the homework uploads.
        grantStorage();
        PrincipalDashBoard d = principal();
        Activity a = form(d, 3, HomeworksActivityp.class, "Reading");
        a.findViewById(R.id.savhwb).performClick();
        // Homework needs a detail as well as a title.
        assertEquals("Please enter detail", toast());
        type(a, R.id.hwdetail, "Chapter 3");
        a.findViewById(R.id.savhwb).performClick();
        waitFor(a::isFinishing);
        assertEquals("Homework submitted", toast());

        Activity drawing = form(d, 3, HomeworksActivityp.class, "Drawing");
        type(drawing, R.id.hwdetail, "Colour it");
        TeacherWorkTest.photo(attach(drawing, R.id.cams, StartCamerap.class));
        filesLand("homework", 2);

        UploadImagep file = attach(form(d, 3, HomeworksActivityp.class, "Map"), R.id.ups, UploadImagep.class);
        storedFile("map.jpg");
        pick(file, "map.jpg");
        file.findViewById(R.id.upload).performClick();
        filesLand("homework", 3);
        Map<String, String> photo = server.all("homework").get(1);
        // Here T1 holds the detail typed into the Drawing form.
        assertEquals(Arrays.asList("5", "A", "Maths", "Drawing", "Colour it", "P400"), Arrays.asList(photo.get("CLASS_N"),
                photo.get("SECTION_N"), photo.get("SUBJECT_NAME"), photo.get("H_TITLE"), photo.get("T1"), photo.get("INT1")));

        assertEquals(3, allTab(d, 3, HomeworksActivityp.class).getAdapter().getItemCount());
        ListView work = today(d, 5, ShowHomeworkp.class, HomeworkDetailp.class, "homework");
        downloads(work, 1, photo.get("FILE_NAME"));
        downloads(work, 2, server.all("homework").get(2).get("FILE_NAME"));
        // Four rows: the three posts and the class 6 row that today added.
        assertEquals(4, server.all("homework").size());
    }

    @Test
    public void homeworkFileWaitsForStoragePermissionAndGoesOnce() throws Exception {
        PrincipalDashBoard d = principal();
        UploadImagep file = attach(form(d, 3, HomeworksActivityp.class, "Map"), R.id.ups, UploadImagep.class);
        storedFile("map.png");
        pick(file, "map.png");
        file.findViewById(R.id.upload).performClick();
        // Without storage permission the first click asks for WRITE_EXTERNAL_STORAGE and the
        // screen stays.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(file).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(file.isFinishing());
        grantStorage();
        file.findViewById(R.id.upload).performClick();
        filesLand("homework", 1);
        List<Map<String, String>> sent = server.all("homework");
        // After granting and clicking again exactly one row is stored, so the first click queued
        // nothing.
        assertEquals(1, sent.size());
    }

    @Test
    public void homeworkFileScreenAsksForAFileAndAReadablePictureAndKeepsOneWithoutItsFolder() throws Exception {
        grantStorage();
        PrincipalDashBoard d = principal();
        UploadImagep file = attach(form(d, 3, HomeworksActivityp.class, "Map"), R.id.ups, UploadImagep.class);
        // Ticking nothing and confirming gives "Please select a file".
        pick(file);
        file.findViewById(R.id.upload).performClick();
        assertEquals("Please select a file", toast());
        // A .jpg file holding no picture is refused with "Please select one picture" and the
        // screen stays.
        unreadable("torn.jpg");
        file = attach(form(d, 3, HomeworksActivityp.class, "Map"), R.id.ups, UploadImagep.class);
        pick(file, "torn.jpg");
        file.findViewById(R.id.upload).performClick();
        assertEquals("Please select one picture", toast());
        assertFalse(file.isFinishing());

        // With the app folder gone, a readable picture is still posted.
        noAppFolder();
        storedFile("map.jpg");
        file = attach(form(d, 3, HomeworksActivityp.class, "Map"), R.id.ups, UploadImagep.class);
        pick(file, "map.jpg");
        file.findViewById(R.id.upload).performClick();
        filesLand("homework", 1);
    }

    @Test
    public void classWorkPicturesAreSentWithoutTheAppFolderAndWithTheirNameInCapitals() throws Exception {
        grantStorage();
        PrincipalDashBoard d = principal();
        noAppFolder();
        // A .png file goes through the classwork file screen.
        storedFile("sheet.png");
        UploadImageFp file = attach(form(d, 2, ClassWorkActivityp.class, "Worksheet"), R.id.ups, UploadImageFp.class);
        pick(file, "sheet.png");
        file.findViewById(R.id.upload).performClick();
        filesLand("classwork", 1);

        // An upper-case name and extension must go through too; the second row's title confirms
        // this post.
        storedFile("SHAPES.JPEG");
        file = attach(form(d, 2, ClassWorkActivityp.class, "Shapes"), R.id.ups, UploadImageFp.class);
        pick(file, "SHAPES.JPEG");
        file.findViewById(R.id.upload).performClick();
        filesLand("classwork", 2);
        assertEquals("Shapes", server.all("classwork").get(1).get("H_TITLE"));
    }

    /** Saves while the class list has failed, then with class and section just before leaving the screen. */
    static void saveWithoutListsAndLeave(PrincipalDashBoard d, int tile, Class<? extends Activity> host, String table) {
        // The null entry makes the server fail the class list; remove(null) below takes it out
        // again.
        server.all("classes").add(null); // the server fails the class list
        tap(d, R.id.dash, tile);
        Activity failed = next(d, host);
        waitFor(() -> failed.findViewById(R.id.savhwb) != null);
        settle();
        type(failed, R.id.teacher, "Maths");
        type(failed, R.id.hwtitle, "Sums");
        type(failed, R.id.hwdetail, "Page 4");
        failed.findViewById(R.id.savhwb).performClick();
        // With no class list, both save and capture answer "Please select Class".
        assertEquals("Please select Class", toast());
        failed.findViewById(R.id.captureimage).performClick();
        assertEquals("Please select Class", toast());
        server.all("classes").remove(null);

        tap(d, R.id.dash, tile);
        // The screen is built through its controller, not next, so the test can pause, stop and
        // destroy it.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(host, shadowOf(d).getNextStartedActivity()).setup();
        Activity a = c.get();
        waitFor(() -> a.findViewById(R.id.savhwb) != null);
        // Class is chosen but section stays at position 0, so capture asks for the section.
        classAndSection(a, 1, 0);
        type(a, R.id.teacher, "Maths");
        type(a, R.id.hwtitle, "Sums");
        type(a, R.id.hwdetail, "Page 4");
        a.findViewById(R.id.captureimage).performClick();
        assertEquals("Please select Section", toast());
        select(a, R.id.st_sec, 1);
        // The save's request is held back by the lock until the screen has been destroyed.
        synchronized (server) { // the server answers once the screen is left
            a.findViewById(R.id.savhwb).performClick();
            c.pause().stop().destroy();
        }
        settle();
        // One row: the failed first save stored nothing and the second was kept after leaving.
        assertEquals(1, server.all(table).size());
    }

    @Test
    public void formsWaitForClassAndSectionAndASaveAnsweredAfterLeavingIsKept() {
        PrincipalDashBoard d = principal();
        // Runs once for classwork on tile 2, then for homework on tile 3, each checking its own
        // table.
        saveWithoutListsAndLeave(d, 2, ClassWorkActivityp.class, "classwork");
        saveWithoutListsAndLeave(d, 3, HomeworksActivityp.class, "homework");
    }
}
