package com.obdavex.hariharsinghteacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obdavex.hariharsinghteacher.loginpages.LoginActivity;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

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

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", 0);
    }
}
