/*
 * Robolectric tests for the teacher's class work, homework and assignment screens, run against a
 * local server that records posted rows and serves uploaded files. Each form is opened from a
 * dashboard tile and filled by `form` or `assignment`, which pick class 5-A once the spinners
 * load. Attachments go through a chooser that closes the form and opens a camera or file screen,
 * and that screen posts the row. Tests then read rows back from the server, fetch uploaded files
 * from the app's URL and compare them byte for byte, and bind list rows through the adapters to
 * check what each tab shows. Holding the server's monitor keeps its replies back, which lets tests
 * act before lists or answers arrive.
 */
package com.obdavex.hariharsinghteacher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.teacherActivities.AssignmentActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.ClassWorkActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.HomeworksActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCamera;
import com.obdavex.hariharsinghteacher.utils.StartCameraA;
import com.obdavex.hariharsinghteacher.utils.StartCameraF;
import com.obdavex.hariharsinghteacher.utils.UploadImage;
import com.obdavex.hariharsinghteacher.utils.UploadImageA;
import com.obdavex.hariharsinghteacher.utils.UploadImageF;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class teacher's class work, homework and assignments. */
public class TeacherWorkTest extends ServerTest {
    /**
     * Today's date in the format the lists show, computed once when the class loads; 5 January
     * 2026 becomes "05-01-2026".
     */
    static final String SHOWN_TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

    static <T extends Activity> T open(TeacherDashboard d, int tile, Class<T> cls) {
        tap(d, R.id.dash, tile);
        return next(d, cls);
    }

    /** Picks class 5 and section A once their lists have come. */
    static void classAndSection(Activity a) {
        Spinner cls = view(a, R.id.st_class);
        Spinner sec = view(a, R.id.st_sec);
        // Position 0 is a placeholder, so more than one entry means real classes have come; the
        // section adapter must exist before the class is picked.
        waitFor(() -> cls.getCount() > 1 && sec.getAdapter() != null);
        cls.setSelection(1, false);
        // Sections load only after a class is chosen, so the section spinner is waited on
        // separately before its first real entry is picked.
        waitFor(() -> sec.getCount() > 1);
        sec.setSelection(1, false);
        waitFor(() -> true);
    }

    /** Fills the class work or homework form for class 5-A. */
    static void form(Activity a, String subject, String title, String detail) {
        classAndSection(a);
        type(a, R.id.teacher, subject);
        type(a, R.id.hwtitle, title);
        type(a, R.id.hwdetail, detail);
    }

    /** Opens the chooser of the form's image button and takes the camera or the file. */
    static void attach(Activity a, int choice) {
        view(a, R.id.captureimage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(choice).performClick();
        // Choosing camera or file closes the form; the chosen screen then carries the upload.
        assertTrue(a.isFinishing());
    }

    /** The camera is cancelled once, then the photo is taken and retaken; the one uploaded is taken while the device turns. */
    static void photo(Activity camera) throws Exception {
        // A new camera screen starts after each shot button tap, so each step continues on the
        // activity that `next` returns; the last one is the one recreated while turning.
        uploadWithoutPhoto(camera);
        camera.findViewById(R.id.camera).performClick();
        camera = next(camera, camera.getClass());
        takePhoto(camera);
        camera.findViewById(R.id.camera).performClick();
        camera = takePhotoWhileTurning(camera, camera.getClass());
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
        // A fresh holder of view type 0 is bound at the position, so rows can be read without
        // scrolling or layout.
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
            // Hidden fields add nothing, so a row without an attachment ends in "||"; for example
            // "Plants|Read chapter 4|5-A|Science|Date: 05-01-2026||".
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
        // The post may arrive after the screen returns, so polling stops only once a row with this
        // title is stored; the first match is returned.
        waitFor(() -> server.all(table).stream().anyMatch(r -> title.equals(r.get("H_TITLE"))));
        return server.all(table).stream().filter(r -> title.equals(r.get("H_TITLE"))).findFirst().get();
    }

    /** An uploaded file is read back from the URL the app shows it at. */
    static void served(String url, String folder, String name) throws Exception {
        // The bytes stored in the server's folder must equal the bytes fetched from the app's URL
        // followed by the file name.
        byte[] sent = Files.readAllBytes(landed(folder, name).toPath());
        try (InputStream in = new URL(url + name).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
    }

    /** Chooses a spinner row at once, without waiting for replies due, as a quick tap does. */
    static void choose(Activity a, int id, int position) {
        ((Spinner) view(a, id)).setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void workFormsAskForAClassAndSectionUntilTheirOwnAreChosen() {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        settle();
        synchronized (server) { // the server holds its replies: no class list has come
            // Tile 1 opens class work and tile 2 homework; both the save button and the image
            // button must refuse while no class list has come.
            for (int tile : new int[]{1, 2}) {
                Class<? extends Activity> screen = tile == 1 ? ClassWorkActivity.class : HomeworksActivity.class;
                tap(d, R.id.dash, tile);
                Activity a = next(d, screen);
                type(a, R.id.teacher, "Maths");
                type(a, R.id.hwtitle, "Sums");
                type(a, R.id.hwdetail, "Page 12");
                view(a, R.id.savhwb).performClick();
                assertEquals("Please select Class", toast());
                view(a, R.id.captureimage).performClick();
                assertEquals("Please select Class", toast());
            }
            tap(d, R.id.dash, 4);
            AssignmentActivity a = next(d, AssignmentActivity.class);
            type(a, R.id.st_sub, "Science");
            type(a, R.id.title, "Cells");
            type(a, R.id.grpname, "Draw a cell");
            due(a, LocalDate.now());
            view(a, R.id.savhwb).performClick();
            // The assignment form uses a lowercase "class" in its message.
            assertEquals("Please select class", toast());
        }
        HomeworksActivity h = open(d, 2, HomeworksActivity.class);
        form(h, "Maths", "Sums", "Page 12");
        Spinner sec = view(h, R.id.st_sec);
        // Class 6 is picked and then class 5 again before either section list arrives.
        synchronized (server) { // class 6, then class 5 again, before their sections come
            choose(h, R.id.st_class, 2);
            view(h, R.id.savhwb).performClick();
            assertEquals("Please select Section", toast());
            choose(h, R.id.st_class, 1);
        }
        settle();
        // Only class 5's sections remain after settling, so the late class 6 reply did not add
        // entries.
        assertEquals(3, sec.getCount()); // 5's placeholder, A and B only
        select(h, R.id.st_sec, 2);
        view(h, R.id.savhwb).performClick();
        waitFor(h::isFinishing);
        // Section position 2 is B, so the homework goes to "5-B"; no class work was posted and the
        // assignment table still holds only its stored row.
        assertEquals("5-B", server.all("homework").get(0).get("CLASS_N") + "-" + server.all("homework").get(0).get("SECTION_N"));
        assertEquals(0, server.all("classwork").size());
        assertEquals(1, server.all("assignment").size()); // the seeded one
    }

    @Test
    public void workAnsweredAfterItsTabWasLeftDoesNotCloseTheScreen() {
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        for (int tile : new int[]{1, 2}) {
            Class<? extends Activity> screen = tile == 1 ? ClassWorkActivity.class : HomeworksActivity.class;
            Activity a = open(d, tile, screen);
            form(a, "Maths", "Sums", "Page 12");
            // Save is tapped and the list tab opened while the reply is held, so the success
            // arrives after the form tab was left.
            synchronized (server) {
                view(a, R.id.savhwb).performClick();
                tab(a, 1);
            }
            settle();
            assertFalse(a.isFinishing());
        }
        assertEquals(1, server.all("classwork").size());
        assertEquals(1, server.all("homework").size());
    }

    @Test
    public void classWorkIsPostedAsTextWithAPhotoOrAFileAndListed() throws Exception {
        noAppFolder();
        // A stored class work dated 5 January 2026 checks that server dates are listed as
        // "05-01-2026".
        server.all("classwork").add(new HashMap<>(Map.of("CLASS_N", "5", "SECTION_N", "A", "SUBJECT_NAME", "Maths",
                "H_TITLE", "Tables", "T1", "Learn 7", "DATE1", "2026-01-05T00:00:00", "INT1", "T100")));
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        ClassWorkActivity a = open(d, 1, ClassWorkActivity.class);
        form(a, "Science", "Plants", "Read chapter 4");
        Spinner sec = view(a, R.id.st_sec);
        // Going back to the placeholder section makes save refuse even though a section was picked
        // before.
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
        // Class work accepts an empty detail; it is posted as "-" in T1.
        form(a, "Maths", "Fractions", "");
        attach(a, R.id.cams);
        StartCameraF camera = next(a, StartCameraF.class);
        // The camera does not start until the permission is granted.
        assertFalse(cameraStarted(camera));
        allow(camera);
        photo(camera);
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
        // Four rows, newest first: Poem, Fractions, Plants, then the stored Tables row.
        assertEquals(4, count(a, R.id.homework));
        assertEquals("Poem|Learn it|5-A|English|Date: " + SHOWN_TODAY + "|Attachment|", text(row(a, R.id.homework, 0)));
        assertEquals("Plants|Read chapter 4|5-A|Science|Date: " + SHOWN_TODAY + "||", text(row(a, R.id.homework, 2)));
        assertEquals("Tables|Learn 7|5-A|Maths|Date: 05-01-2026||", text(row(a, R.id.homework, 3)));
        // Row 1 is the Fractions photo; tapping its link opens a dialog that loads the image.
        row(a, R.id.homework, 1).findViewById(R.id.imagename).performClick();
        ImageView shown = (ImageView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.abm);
        waitFor(() -> shown.getDrawable() != null);
        tab(a, 2);
        assertEquals(3, count(a, R.id.cws));
        // The second tab shows its date without the "Date: " prefix.
        assertEquals("Poem|Learn it|5-A|English|" + SHOWN_TODAY + "|Attachment|", text(row(a, R.id.cws, 0)));
    }

    @Test
    public void homeworkIsPostedWithItsTextAlsoWithAPhotoOrAFileAndListed() throws Exception {
        grantStorage();
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        HomeworksActivity a = open(d, 2, HomeworksActivity.class);
        form(a, "Maths", "Sums", "");
        view(a, R.id.savhwb).performClick();
        // Homework, unlike class work, refuses an empty detail.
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
        // Here the detail goes to T1 as typed.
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

    /** Fills the form of a class work (tile 1) or homework (tile 2) and opens its file screen. */
    static <T extends Activity> T fileScreen(TeacherDashboard d, int tile, Class<? extends Activity> form, String title, Class<T> screen) {
        Activity a = open(d, tile, form);
        form(a, "English", title, "Learn it");
        attach(a, R.id.ups);
        return next(a, screen);
    }

    @Test
    public void fileScreensAskForAFileAndForOneReadablePicture() throws Exception {
        grantStorage();
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        UploadImage homework = fileScreen(d, 2, HomeworksActivity.class, "Story", UploadImage.class);
        // Confirming with nothing chosen is refused.
        pick(homework);
        homework.findViewById(R.id.upload).performClick();
        assertEquals("Please select a file", toast());
        storedFile("page1.png");
        storedFile("page2.png");
        homework = fileScreen(d, 2, HomeworksActivity.class, "Story", UploadImage.class);
        // Two pictures at once are refused, as is a file that cannot be read as a picture.
        pick(homework, "page1.png", "page2.png");
        homework.findViewById(R.id.upload).performClick();
        assertEquals("Please select one picture", toast());

        UploadImageF classwork = fileScreen(d, 1, ClassWorkActivity.class, "Poem", UploadImageF.class);
        pick(classwork);
        classwork.findViewById(R.id.upload).performClick();
        assertEquals("Please select a file", toast());
        unreadable("torn.jpg");
        classwork = fileScreen(d, 1, ClassWorkActivity.class, "Poem", UploadImageF.class);
        pick(classwork, "torn.jpg");
        classwork.findViewById(R.id.upload).performClick();
        assertEquals("Please select one picture", toast());
        assertFalse(homework.isFinishing() || classwork.isFinishing());
    }

    @Test
    public void aClassWorkPictureIsKeptWithoutItsFolderAndPostedOnlyOnceItLands() throws Exception {
        grantStorage();
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        noAppFolder();
        file(fileScreen(d, 1, ClassWorkActivity.class, "Poem", UploadImageF.class), "poem.png");
        served(ApiUrl.url, "work", posted("classwork", "Poem").get("FILE_NAME"));

        // With the server's work folder moved away the upload fails, the screen shows "error",
        // stays open and posts no row.
        Path work = server.webroot().resolve("work");
        Files.move(work, work.resolveSibling("work-away"));
        UploadImageF rhyme = fileScreen(d, 1, ClassWorkActivity.class, "Rhyme", UploadImageF.class);
        file(rhyme, "rhyme.jpg");
        waitFor(() -> "error".equals(toast()));
        assertFalse(rhyme.isFinishing());
        assertTrue(server.all("classwork").stream().noneMatch(r -> "Rhyme".equals(r.get("H_TITLE"))));
        // Once the folder is back, tapping upload again on the same screen stores the file, posts
        // the row and closes.
        Files.move(work.resolveSibling("work-away"), work);
        rhyme.findViewById(R.id.upload).performClick();
        served(ApiUrl.url, "work", posted("classwork", "Rhyme").get("FILE_NAME"));
        waitFor(rhyme::isFinishing);
        assertEquals("Classwork submitted", toast());
    }

    /** Students of class 5-A put in a group of T100's for a subject. */
    static void group(String subject, String name, String... students) {
        for (String student : students) {
            // One row per student, all in class 5-A under teacher T100.
            server.all("groups").add(new HashMap<>(Map.of("CLASS_N", "5", "SECTION_N", "A", "SUBJECT_NAME", subject,
                    "GROUP_NAME", name, "COMP_ID", student, "STAFF_ID", "T100")));
        }
    }

    static void due(Activity a, LocalDate day) {
        view(a, R.id.fdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is 0-based, so `getMonthValue() - 1` is passed.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing());
    }

    /** Fills the assignment form for class 5-A and the subject's first group. */
    static void assignment(Activity a, String subject, String title, String text, LocalDate due) {
        classAndSection(a);
        type(a, R.id.st_sub, subject);
        Spinner groups = view(a, R.id.grpnames);
        // Groups load for the typed subject, so the spinner must fill before the form is complete.
        waitFor(() -> groups.getCount() > 0);
        type(a, R.id.title, title);
        type(a, R.id.grpname, text);
        due(a, due);
    }

    /** A listed assignment's title, dates, subject and whether it links a file. */
    static String assigned(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.content1, R.id.dates1, R.id.dates2, R.id.subject1}) {
            s.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        // "file" is added only when the download button is visible.
        return s.append(row.findViewById(R.id.hwdownload1).getVisibility() == View.VISIBLE ? "file" : "").toString();
    }

    @Test
    public void assignmentGoesToAGroupAsTextWithAPhotoOrAFileAndListsWithItsDownload() throws Exception {
        grantStorage();
        noAppFolder();
        // Two students in Group 1, so the student list for that group shows two rows.
        group("Science", "Group 1", "S501", "S502");
        LocalDate week = LocalDate.now().plusDays(7);
        String shownWeek = week.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        AssignmentActivity a = open(d, 4, AssignmentActivity.class);
        assignment(a, "Science", "Cells", "Draw a cell", LocalDate.now().minusDays(1));
        ListView students = view(a, R.id.lv);
        waitFor(() -> students.getAdapter() != null && students.getCount() == 2);
        view(a, R.id.savhwb).performClick();
        // A due date of yesterday is refused; a week ahead is accepted and sent as that date at
        // midnight.
        assertEquals("Please select correct date", toast());
        due(a, week);
        view(a, R.id.savhwb).performClick();
        waitFor(a::isFinishing);
        assertEquals("Assignment submitted", toast());
        Map<String, String> text = posted("assignment", "Cells");
        assertEquals("Science Group 1 Draw a cell " + week + "T00:00:00 T100", text.get("SUBJECT_NAME") + " " + text.get("GROUP_NAME") + " " + text.get("T1") + " " + text.get("DATE2") + " " + text.get("INT1"));

        a = open(d, 4, AssignmentActivity.class);
        assignment(a, "Science", "Leaf", "Label it", week);
        attach(a, R.id.cams);
        photo(next(a, StartCameraA.class));
        waitFor(() -> "Assignment submitted".equals(toast()));
        // Assignment attachments are stored in the "apics" folder under the name posted in
        // STRING1.
        landed("apics", posted("assignment", "Leaf").get("STRING1"));

        a = open(d, 4, AssignmentActivity.class);
        assignment(a, "Science", "Roots", "Name them", week);
        attach(a, R.id.ups);
        file(next(a, UploadImageA.class), "roots.pdf");
        landed("apics", posted("assignment", "Roots").get("STRING1"));

        a = open(d, 4, AssignmentActivity.class);
        tab(a, 1);
        ListView list = view(a, R.id.assn);
        waitFor(() -> list.getAdapter() != null);
        // Four rows, newest first: Roots, Leaf, Cells and the stored Fractions assignment, which
        // has a file.
        assertEquals(4, list.getCount());
        assertEquals("Roots|" + SHOWN_TODAY + "|" + shownWeek + "|Science|file", assigned(list, 0));
        assertEquals("Cells|" + SHOWN_TODAY + "|" + shownWeek + "|Science|", assigned(list, 2));
        assertEquals("Fractions|01-12-2026|08-12-2026|Maths|file", assigned(list, 3));
        tap(a, R.id.assn, 2);
        assertEquals("Draw a cell", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.content)).getText().toString());
        // The upload left its own copy under School_App; it is deleted so the download below must
        // write the file again.
        File download = new File(Environment.getExternalStorageDirectory(), "School_App/" + posted("assignment", "Roots").get("STRING1"));
        assertTrue(download.delete()); // the upload screen's own copy
        tap(a, R.id.assn, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.downloads).performClick();
        byte[] sent = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "roots.pdf").toPath());
        // The size is polled because the file is written on another thread; then the bytes must
        // match the source file.
        waitFor(() -> download.length() == sent.length); // read on a thread of its own
        assertArrayEquals(sent, Files.readAllBytes(download.toPath()));
    }

    @Test
    public void aNewSubjectDropsTheEarlierGroupAndTheImageButtonChecksTheSubjectField() {
        group("Science", "Group 1", "S501");
        TeacherDashboard d = TeacherDashboardTest.dashboard("T100", "anita123");
        AssignmentActivity a = open(d, 4, AssignmentActivity.class);
        assignment(a, "Science", "Cells", "Draw a cell", LocalDate.now());
        type(a, R.id.st_sub, "Maths");
        Spinner groups = view(a, R.id.grpnames);
        // Changing the subject empties the group spinner rather than keeping Science's group.
        waitFor(() -> groups.getCount() == 0);
        view(a, R.id.savhwb).performClick();
        // With no group, saving is answered with a message naming GROUP_NAME and no assignment is
        // added beyond the stored one.
        waitFor(() -> toast().contains("GROUP_NAME"));
        assertEquals(1, server.all("assignment").size());
        type(a, R.id.st_sub, "");
        // The image button checks the subject field before opening the chooser.
        view(a, R.id.captureimage).performClick();
        assertEquals("Please Select Subject", toast());
    }
}
