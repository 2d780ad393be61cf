/*
 * Resolves the app's launcher intent, starts the activity it names with that intent, and checks
 * that the login form's three fields have the expected view types. It then prints the screen's
 * title and the text of each visible text view, walking the view tree depth first.
 */
package com.obdavex.hariharsinghteacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: opens the manifest's launcher entry, with the server running, and prints the screen. */
public class LauncherTest extends ServerTest {
    @Test
    public void launcherEntryOpensLoginScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must be the login screen.
        assertEquals("com.obdavex.hariharsinghteacher.loginpages.LoginActivity", launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(cls, launch).setup().get();
        assertTrue(login.findViewById(R.id.staffid) instanceof EditText);
        assertTrue(login.findViewById(R.id.password) instanceof EditText);
        assertTrue(login.findViewById(R.id.login) instanceof Button);
        System.out.println("Screen: " + login.getTitle());
        print(login.getWindow().getDecorView());
    }

    private static void print(View v) {
        // EditText and Button are TextView subclasses, so they are printed here as well; a
        // TextView is not a ViewGroup, so this check can come before the group case.
        if (v instanceof TextView && v.isShown()) {
            TextView t = (TextView) v;
            System.out.println("  [" + v.getClass().getSimpleName() + "] "
                    + (t.getText().length() > 0 ? t.getText() : "(" + t.getHint() + ")"));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
