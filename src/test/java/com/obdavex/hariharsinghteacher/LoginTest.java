/*
 * Checks login for the three roles: teacher, admin and principal. Each role must reach its own
 * dashboard and keep its staff id in shared preferences. A stored login must skip the form, and
 * each dashboard's logout tile must clear the stored login and go back to the login screen.
 */
package com.obdavex.hariharsinghteacher;

import android.app.Activity;

import com.obdavex.hariharsinghteacher.adminpages.AdminDashboard;
import com.obdavex.hariharsinghteacher.loginpages.LoginActivity;
import com.obdavex.hariharsinghteacher.principal.PrincipalDashBoard;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTest {
    @Test
    public void eachRoleLogsInToItsDashboard() {
        login("T100", "anita123", TeacherDashboard.class);
        assertEquals("T100", prefs().getString("username", ""));
        // The stored login is cleared between roles; otherwise the next start would go straight to
        // the dashboard already stored, as the stored-login test shows.
        prefs().edit().clear().commit();
        login("A300", "meena123", AdminDashboard.class);
        prefs().edit().clear().commit();
        login("P400", "suresh123", PrincipalDashBoard.class);
        assertEquals("P400", prefs().getString("username", ""));
    }

    @Test
    public void wrongPasswordOrEmptyFieldOpensNothing() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.staffid, "T100");
        login.findViewById(R.id.login).performClick();
        // With a staff id but no password, the form is refused before any request is sent.
        assertEquals("Please Enter Password", toast());
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        // The wrong-password message arrives only after the server replies, so the test polls for
        // it.
        waitFor(() -> "Invalid Staff Id or Password".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login stores no username.
        assertEquals("", prefs().getString("username", ""));
    }

    @Test
    public void storedLoginOpensItsDashboardAtOnce() {
        prefs().edit().putString("username", "A300").putString("role", "Admin").commit();
        LoginActivity login = start(LoginActivity.class);
        next(login, AdminDashboard.class);
        // The login screen hands over to the dashboard and closes itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutTileOfEachDashboardClearsTheLogin() {
        // The logout tile sits at a different index on each dashboard: 16 for teacher, 8 for admin
        // and 13 for principal.
        logout(login("T100", "anita123", TeacherDashboard.class), 16);
        logout(login("A300", "meena123", AdminDashboard.class), 8);
        logout(login("P400", "suresh123", PrincipalDashBoard.class), 13);
    }

    private void logout(Activity dashboard, int tile) {
        tap(dashboard, R.id.dash, tile);
        // The username is cleared at once on the tap; no login-screen step is needed for that.
        assertEquals("", prefs().getString("username", ""));
        assertTrue(dashboard.isFinishing());
        next(dashboard, LoginActivity.class);
    }
}
