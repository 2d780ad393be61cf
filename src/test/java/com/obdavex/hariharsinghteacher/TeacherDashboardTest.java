/*
 * Tests the teacher dashboard: the header filled from the logged-in teacher's profile, and tiles
 * that either open screens or refuse with toasts depending on class-teacher status and the
 * server's config. It also covers logging out and back in, changing the password, and the profile
 * screen. dashboard logs in and waits until the name header has text, so later taps see a loaded
 * profile. Tiles are addressed by position in the dash view: 0 attendance, 1 class work, 3 groups,
 * 9 student of the week, 13 profile, 14 password, 16 back to login.
 */
package com.obdavex.hariharsinghteacher;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.loginpages.ForgotPassword;
import com.obdavex.hariharsinghteacher.loginpages.LoginActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.AttendenceActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.ClassWorkActivity;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherDashboardTest extends ServerTest {
    /**
     * Returns only once R.id.tname has text, which other test classes rely on before tapping
     * tiles.
     */
    static TeacherDashboard dashboard(String staffid, String password) {
        TeacherDashboard d = login(staffid, password, TeacherDashboard.class);
        waitFor(() -> ((TextView) view(d, R.id.tname)).getText().length() > 0);
        return d;
    }

    @Test
    public void headerAndTilesFollowProfileAndConfig() {
        TeacherDashboard d = dashboard("T100", "anita123");
        assertEquals("Anita Sharma", ((TextView) view(d, R.id.tname)).getText().toString());
        // T100 is class teacher of class 5, section A, shown as "5-A".
        assertEquals("5-A", ((TextView) view(d, R.id.classt)).getText().toString());
        tap(d, R.id.dash, 0);
        next(d, AttendenceActivity.class);
        tap(d, R.id.dash, 1);
        next(d, ClassWorkActivity.class);
    }

    @Test
    public void classTeacherTilesRefuseOtherTeachersAndConfigCanCloseATile() {
        // Setting STATUS_A to false in the first config row closes tile 1, which then answers
        // "Contact Admin".
        server.all("config").get(0).put("STATUS_A", "false");
        TeacherDashboard d = dashboard("T200", "ravi123");
        // T200 has no class, so the header shows "-" and tile 0 refuses.
        assertEquals("-", ((TextView) view(d, R.id.classt)).getText().toString());
        tap(d, R.id.dash, 0);
        assertEquals("Sorry You are not a Class Teacher", toast());
        tap(d, R.id.dash, 1);
        assertEquals("Contact Admin", toast());
        // Neither refusal starts an activity.
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void tilesWaitForTheConfigAndForTheProfileOfWhoeverLoggedIn() {
        TeacherDashboard first = dashboard("T100", "anita123");
        // Tile 16 goes back to the login screen, where a different teacher logs in.
        tap(first, R.id.dash, 16);
        LoginActivity login = next(first, LoginActivity.class);
        type(login, R.id.staffid, "T200");
        type(login, R.id.password, "ravi123");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent opened = shadowOf(login).getNextStartedActivity();
        // The new dashboard is built from the started intent without dashboard's wait, so its
        // tiles are tapped while config and profile are still loading.
        TeacherDashboard d = Robolectric.buildActivity(TeacherDashboard.class, opened).create().get();
        tap(d, R.id.dash, 1);
        assertEquals("Please wait", toast());
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing()); // config in, the profile asked for
        // Tile 0 still waits after the config arrives because it needs the profile. Once T200's
        // profile is in, it refuses, which shows the new login's profile is used and not T100's.
        tap(d, R.id.dash, 0);
        assertEquals("Please wait", toast());
        waitFor(() -> ((TextView) view(d, R.id.tname)).getText().length() > 0);
        tap(d, R.id.dash, 0);
        assertEquals("Sorry You are not a Class Teacher", toast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void aFailedConfigRequestIsToldAndTheTilesWait() {
        server.all("config").add(null); // the server fails the config call
        TeacherDashboard d = login("T100", "anita123", TeacherDashboard.class);
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        // The failed config shows an error toast and closes the wait. Tile 1 keeps saying "Please
        // wait", but tile 16 still opens the login screen.
        assertTrue(toast().contains("Error"));
        tap(d, R.id.dash, 1);
        assertEquals("Please wait", toast());
        tap(d, R.id.dash, 16);
        next(d, LoginActivity.class);
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneDoesNot() {
        TeacherDashboard d = dashboard("T100", "anita123");
        tap(d, R.id.dash, 14);
        ForgotPassword f = next(d, ForgotPassword.class);
        type(f, R.id.npass, "new456");
        type(f, R.id.cpass, "new457");
        // A confirmation that differs from the new password is refused with a toast.
        f.findViewById(R.id.submit).performClick();
        assertEquals("Password does not match", toast());
        type(f, R.id.cpass, "new456");
        f.findViewById(R.id.submit).performClick();
        waitFor(f::isFinishing);
        assertEquals("Password Changed", toast());
        // The preferences are cleared before LoginActivity starts, so the old password is tried
        // through the form, and only the new one gets to the dashboard.
        prefs().edit().clear().commit();
        LoginActivity old = start(LoginActivity.class);
        type(old, R.id.staffid, "T100");
        type(old, R.id.password, "anita123");
        old.findViewById(R.id.login).performClick();
        waitFor(() -> "Invalid Staff Id or Password".equals(toast()));
        login("T100", "new456", TeacherDashboard.class);
    }

    @Test
    public void profileShowsTheTeachersDetails() {
        TeacherDashboard d = dashboard("T100", "anita123");
        tap(d, R.id.dash, 13);
        TeacherProfile p = next(d, TeacherProfile.class);
        TextView details = view(p, R.id.details);
        waitFor(() -> details.getText().length() > 0);
        assertTrue(details.getText().toString().contains("Designation: TGT Science"));
        assertTrue(details.getText().toString().contains("Father's Name: Mohan Sharma"));
    }
}
