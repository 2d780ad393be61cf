package com.obdavex.hariharsinghteacher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obdavex.hariharsinghteacher.loginpages.LoginActivity;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;
import java.util.function.BooleanSupplier;

import ru.bartwell.exfilepicker.ExFilePickerActivity;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the school server's replacement, started once
 * in this process on the ports the app's URLs name and put back to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    static SchoolServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new SchoolServer(Paths.get("stubs/server"));
            server.start(80, 21, ApiUrl.unames, ApiUrl.pswds);
        }
        server.reset();
    }

    /** Runs the main looper, where Volley delivers replies, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Starts the activity that the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen and returns the dashboard it opens. */
    static <T extends Activity> T login(String staffid, String password, Class<T> dashboard) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.staffid, staffid);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, dashboard);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a dashboard tile, or any row of a list or grid. */
    static void tap(Activity a, int id, int position) {
        AdapterView<?> list = a.findViewById(id);
        list.performItemClick(null, position, position);
    }

    static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Grants what the camera and upload screens ask for. */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Plays the camera app: answers the capture intent the activity started with a picture at its EXTRA_OUTPUT. */
    static void takePhoto(Activity a) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    /** Whether the camera app is the last thing started, waiting for its picture. */
    static boolean cameraStarted(Activity a) {
        ShadowActivity.IntentForResult last = shadowOf(a).peekNextStartedActivityForResult();
        return last != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(last.intent.getAction());
    }

    /** Answers the permissions the activity asked for last, as the user's Allow does. */
    static void allow(Activity a) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        grantStorage();
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Plays the camera app's cancel, then taps upload: the screen asks for a photo, sends nothing and stays. */
    static void uploadWithoutPhoto(Activity a) {
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        a.findViewById(R.id.upload).performClick();
        assertEquals("Please take a photo", toast());
        assertFalse(a.isFinishing());
    }

    /**
     * Starts the camera screen the given activity started and plays the camera app while the device turns: a second
     * later the picture is taken, the screen is made anew, and the new one gets the answer, which it returns.
     */
    static <T extends Activity> T takePhotoWhileTurning(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        ShadowActivity.IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Thread.sleep(1000);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        screen.recreate();
        assertFalse("camera started again", cameraStarted(screen.get()));
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        return screen.get();
    }

    /** A small picture or document in the device's storage, where the file picker opens. */
    static File storedFile(String name) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        if (name.endsWith(".pdf")) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write("%PDF-1.4 test".getBytes());
            }
        } else {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), name.substring(name.lastIndexOf('.') + 1), f);
        }
        return f;
    }

    /** Ticks the named files (none, or several) in the file picker the activity started, and hands its answer back. */
    static void pick(Activity a, String... names) {
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        ExFilePickerActivity picker = Robolectric.buildActivity(ExFilePickerActivity.class, request.intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) layout.getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (java.util.Arrays.asList(names).contains(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        layout.getChildAt(1).performClick();
        shadowOf(a).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The first list in a view's tree, such as the one a dialog shows. */
    static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** A file of the given name in the device's storage that holds no picture. */
    static File unreadable(String name) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("not a picture".getBytes());
        }
        return f;
    }

    /** Takes away the app's School_App folder, as on a device where it was never made. */
    static void noAppFolder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "School_App");
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        dir.delete();
        assertEquals(false, dir.exists());
    }

    /** Waits for a file to reach the given folder of the server's web root by FTP. */
    static File uploaded(String folder, String name) {
        File f = server.webroot().resolve(folder).resolve(name).toFile();
        waitFor(f::exists);
        return f;
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", 0);
    }

    /** Forgets the activities started so far, such as a camera app already answered. */
    static void forgetStarted(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    /** Taps a button of the dialog shown last, such as the camera or gallery choice. */
    static void tapInDialog(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static final java.util.Set<Object> inFlight = java.util.concurrent.ConcurrentHashMap.newKeySet();
    static com.android.volley.RequestQueue watched;
    static android.app.Application watching;

    /** Waits until the requests queued since the test's first call are answered, and those their replies queued too. */
    static void settle() {
        if (watching != RuntimeEnvironment.getApplication()) {
            watching = RuntimeEnvironment.getApplication();
            inFlight.clear();
        }
        com.android.volley.RequestQueue q = com.obdavex.hariharsinghteacher.network.ApplicationApi.getRequestQueue();
        if (q != watched) {
            watched = q;
            q.addRequestEventListener((request, event) -> {
                if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    inFlight.add(request);
                } else if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    inFlight.remove(request);
                }
            });
        }
        waitFor(inFlight::isEmpty);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(inFlight::isEmpty);
    }

    /** Chooses a row of a spinner once its list has it and no earlier reply is due, as a tap in its drop-down does. */
    static void select(Activity a, int id, int position) {
        android.widget.Spinner s = view(a, id);
        settle();
        waitFor(() -> s.getCount() > position);
        s.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an FTP upload to reach the folder with its bytes. */
    static File landed(String folder, String name) {
        File f = uploaded(folder, name);
        waitFor(() -> f.length() > 0);
        return f;
    }
}
