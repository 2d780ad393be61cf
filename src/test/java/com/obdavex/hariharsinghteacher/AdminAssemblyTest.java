/*
 * Drives the admin's assembly screen through Robolectric against the test server. Dashboard tile 4
 * opens UploadAssembly, the class and section spinners are chosen, and tick chooses students in
 * the MultiSpinnerSearch dialog. Save writes one "assembly" row per chosen student and then shows
 * a dialog offering the camera (cams) or a picked file (ups). The photo is uploaded to the apics
 * folder as scl_ass plus the file's extension. Tables are read through server.all, and
 * assemblyScreen, tick and photoFile are shared setup steps.
 */
package com.obdavex.hariharsinghteacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.adminpages.AdminDashboard;
import com.obdavex.hariharsinghteacher.adminpages.UploadAssembly;
import com.obdavex.hariharsinghteacher.commonactivity.ShowAssemblyActivity;
import com.obdavex.hariharsinghteacher.utils.StartCameraAssembly;
import com.obdavex.hariharsinghteacher.utils.UploadImageAssembly;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.stream.Collectors;

import static com.obdavex.hariharsinghteacher.AdminListsTest.admin;
import static com.obdavex.hariharsinghteacher.AdminListsTest.open;
import static com.obdavex.hariharsinghteacher.AdminListsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin posts the day's assembly for chosen students, with its photo, and sees the board. */
public class AdminAssemblyTest extends ServerTest {
    /**
     * Returns only once the section spinner has an adapter, meaning the lists have arrived and
     * later select calls find entries.
     */
    static UploadAssembly assemblyScreen(AdminDashboard d) {
        tap(d, R.id.dash, 4);
        UploadAssembly u = next(d, UploadAssembly.class);
        waitFor(() -> ((Spinner) view(u, R.id.st_sec)).getAdapter() != null);
        return u;
    }

    /** Opens the students' multi-select list once the section's students are in, ticks rows and closes it. */
    static void tick(UploadAssembly u, int students, int... rows) {
        // The students load in the background, so a list opened too early has a different row
        // count: it is dismissed and reopened until it holds exactly `students` rows.
        waitFor(() -> {
            view(u, R.id.st_student).performClick();
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            if (listIn(list.getWindow().getDecorView()).getCount() == students) {
                return true;
            }
            list.dismiss();
            return false;
        });
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        for (int row : rows) {
            // row serves as both position and id. The click toggles that row and runs the
            // spinner's listener, which copies the tick into the item; with no search typed, rows
            // index the whole list.
            listIn(list.getWindow().getDecorView()).performItemClick(null, row, row);
        }
        // OK is what updates the field's text and tells the screen; the wait keeps later steps
        // from seeing the dialog still open.
        list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !list.isShowing());
    }

    /**
     * Used to wait for the save's progress dialog to close before reaching into the photo-choice
     * dialog.
     */
    static long progressShown() {
        return ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof ProgressDialog && x.isShowing()).count();
    }

    @Test
    public void entriesForTheChosenStudentsAndACameraPhotoReachTheBoard() throws Exception {
        AdminDashboard d = admin();
        UploadAssembly u = assemblyScreen(d);
        u.findViewById(R.id.savhwb).performClick();
        assertEquals("Please select class", toast());
        select(u, R.id.st_class, 1);
        u.findViewById(R.id.savhwb).performClick();
        assertEquals("Please select section", toast());
        select(u, R.id.st_sec, 1);
        type(u, R.id.hwtitle, "Clean school");
        type(u, R.id.hwdetail, "A talk on keeping the school clean");
        // Closing the list with no rows ticked leaves the field as "" and makes save refuse with
        // "Please select student".
        tick(u, 3);
        assertEquals("", ((TextView) view(u, R.id.st_student)).getText().toString());
        u.findViewById(R.id.savhwb).performClick();
        assertEquals("Please select student", toast());
        // Rows 0 and 2 of 5-A are Aarav and Kabir, so one assembly row is expected for each.
        tick(u, 3, 0, 2);
        u.findViewById(R.id.savhwb).performClick();
        waitFor(() -> "Assembly Updated".equals(toast()));
        assertEquals(2, server.all("assembly").size());
        assertEquals(Arrays.asList("Aarav 5 A Clean school", "Kabir 5 A Clean school"), server.all("assembly").stream()
                .map(r -> r.get("STDNAME") + " " + r.get("N_CLASS") + " " + r.get("N_SECTION") + " " + r.get("HEADING")).sorted()
                .collect(Collectors.toList()));
        waitFor(() -> progressShown() == 0);

        // The newest alert is the photo-choice dialog shown after saving; cams finishes
        // UploadAssembly and starts the camera screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cams).performClick();
        assertTrue(u.isFinishing());
        StartCameraAssembly camera = next(u, StartCameraAssembly.class);
        // The camera stays off until allow grants access.
        assertFalse(cameraStarted(camera));
        allow(camera);
        takePhoto(camera);
        // Each camera tap starts a new StartCameraAssembly, so retaking is exercised after a photo
        // and after an upload tried with none.
        camera.findViewById(R.id.camera).performClick();
        camera = next(camera, StartCameraAssembly.class);
        uploadWithoutPhoto(camera);
        camera.findViewById(R.id.camera).performClick();
        camera = next(camera, StartCameraAssembly.class);
        takePhoto(camera);
        camera.findViewById(R.id.upload).performClick();
        uploaded("apics", "scl_ass.jpg");
        waitFor(() -> "Assembly Image Submitted".equals(toast()));

        UploadAssembly again = assemblyScreen(d);
        again.findViewById(R.id.showass).performClick();
        ShowAssemblyActivity board = open(again, ShowAssemblyActivity.class, R.id.lvs);
        assertEquals(Arrays.asList("By-Kabir (5-A)", "By-Aarav (5-A)"), texts(view(board, R.id.lvs), R.id.name));
        assertEquals("Clean school", texts(view(board, R.id.lvs), R.id.heading).get(0));
        waitFor(() -> ((ImageView) view(board, R.id.assimg)).getDrawable() != null);
    }

    @Test
    public void saveBeforeTheClassesCameOrWithStudentsOfAnotherSectionSendsNothing() {
        // As on the app's first start: no class or section chosen yet.
        UploadAssembly.sscls = null;
        UploadAssembly.sstd = null;
        AdminDashboard d = admin();
        UploadAssembly u;
        // With the server's monitor held, save is pressed while the class spinner is still empty
        // and must be refused.
        synchronized (server) { // the server answers no list yet
            tap(d, R.id.dash, 4);
            u = next(d, UploadAssembly.class);
            u.findViewById(R.id.savhwb).performClick();
        }
        assertEquals("Please select class", toast());
        select(u, R.id.st_class, 1);
        select(u, R.id.st_sec, 1);
        type(u, R.id.hwtitle, "Clean school");
        type(u, R.id.hwdetail, "A talk on keeping the school clean");
        tick(u, 3, 0);
        // Moving to another section after ticking a 5-A student must drop that choice, so save is
        // refused and the assembly table stays empty.
        select(u, R.id.st_sec, 2);
        settle();
        u.findViewById(R.id.savhwb).performClick();
        assertEquals("Please select student", toast());
        settle();
        assertEquals(0, server.all("assembly").size());
    }

    @Test
    public void aPickedPictureBecomesTheAssemblyPhoto() throws Exception {
        AdminDashboard d = admin();
        UploadAssembly u = assemblyScreen(d);
        select(u, R.id.st_class, 1);
        select(u, R.id.st_sec, 1);
        type(u, R.id.hwtitle, "Yoga day");
        type(u, R.id.hwdetail, "Yoga on the field");
        tick(u, 3, 1);
        u.findViewById(R.id.savhwb).performClick();
        waitFor(() -> "Assembly Updated".equals(toast()));
        assertEquals(1, server.all("assembly").size());
        // Storage access is granted and stage.png placed in storage before the picker can return
        // it.
        grantStorage();
        storedFile("stage.png");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ups).performClick();
        UploadImageAssembly upload = next(u, UploadImageAssembly.class);
        pick(upload, "stage.png");
        upload.findViewById(R.id.upload).performClick();
        // The picked picture keeps its .png extension in the uploaded name, and the assemblypics
        // row records that same name in PHOTO.
        uploaded("apics", "scl_ass.png");
        waitFor(() -> server.all("assemblypics").size() == 1 && "scl_ass.png".equals(server.all("assemblypics").get(0).get("PHOTO")));
    }

    /** Posts an assembly for one student of 5-A and opens the photo's file screen. */
    static UploadImageAssembly photoFile(AdminDashboard d, String title) {
        // Each call opens a fresh assembly screen from the same dashboard, so it can run more than
        // once in a test.
        UploadAssembly u = assemblyScreen(d);
        select(u, R.id.st_class, 1);
        select(u, R.id.st_sec, 1);
        type(u, R.id.hwtitle, title);
        type(u, R.id.hwdetail, "On the field");
        tick(u, 3, 1);
        u.findViewById(R.id.savhwb).performClick();
        waitFor(() -> "Assembly Updated".equals(toast()));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ups).performClick();
        return next(u, UploadImageAssembly.class);
    }

    @Test
    public void theAssemblyPhotoIsOnePictureKeptWithoutItsFolder() throws Exception {
        grantStorage();
        AdminDashboard d = admin();
        storedFile("stage1.png");
        storedFile("stage2.png");
        UploadImageAssembly upload = photoFile(d, "Yoga day");
        // Two picked files are refused with a toast and nothing is uploaded.
        pick(upload, "stage1.png", "stage2.png");
        upload.findViewById(R.id.upload).performClick();
        assertEquals("Please select one picture", toast());

        // After noAppFolder, a single picked picture still lands in apics as scl_ass.png and gives
        // one assemblypics row.
        noAppFolder();
        upload = photoFile(d, "Sports day");
        pick(upload, "stage1.png");
        upload.findViewById(R.id.upload).performClick();
        landed("apics", "scl_ass.png");
        waitFor(() -> server.all("assemblypics").size() == 1);
    }

    @Test
    public void leavingTheBoardBeforeItsPhotoArrivesIsQuiet() {
        // A stored photo row gives the board an image to fetch.
        server.all("assemblypics").add(new java.util.HashMap<>(java.util.Map.of("ID", "1", "PHOTO", "scl_ass.png")));
        AdminDashboard d = admin();
        UploadAssembly u = assemblyScreen(d);
        settle();
        u.findViewById(R.id.showass).performClick();
        ActivityController<ShowAssemblyActivity> board;
        // The board is built and destroyed while the server is held, so its photo reply comes only
        // after destroy; the test passes if that late reply raises nothing.
        synchronized (server) { // the server answers once the screen is left
            board = Robolectric.buildActivity(ShowAssemblyActivity.class, shadowOf(u).getNextStartedActivity()).setup();
            board.pause().stop().destroy();
        }
        settle();
        assertTrue(board.get().isDestroyed());
    }
}
