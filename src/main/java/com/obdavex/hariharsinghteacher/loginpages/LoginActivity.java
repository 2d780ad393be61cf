/*
 * Decides at start whether a saved login lets the app skip straight to a dashboard without wiring
 * the form. Otherwise the button checks both fields and calls dologin, which posts them to the
 * server. On success, the first staff record supplies the id and role, and both are written to
 * preferences before opendashboard runs, so the next launch takes the shortcut. opendashboard maps
 * the role to a dashboard class and closes this screen.
 */
package com.obdavex.hariharsinghteacher.loginpages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adminpages.AdminDashboard;
import com.obdavex.hariharsinghteacher.model.LoginModel;
import com.obdavex.hariharsinghteacher.model.Stafflogin;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.principal.PrincipalDashBoard;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.HashMap;

/**
 * Launcher screen. A login stored in "myprefs" opens its dashboard at once; otherwise the staff id
 * and password are checked by the server, and the staff id and role (rel7) are stored under
 * "username" and "role", where the dashboards and this screen read them.
 */
public class LoginActivity extends AppCompatActivity {
    EditText staffid, password;
    Button login;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPreferences = getApplicationContext().getSharedPreferences("myprefs", MODE_PRIVATE);
        // Only the stored username decides the shortcut. A missing role reads as "" and opens the
        // teacher dashboard.
        if (!sharedPreferences.getString("username", "").equals("")) {
            opendashboard(sharedPreferences.getString("role", ""));
            // Returning here skips the form wiring, since opendashboard has already started the
            // dashboard and finished this activity.
            return;
        }
        staffid = (EditText) findViewById(R.id.staffid);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The staff id is checked before the password, so with both fields empty only
                // "Please Enter Staff Id" is shown.
                if (staffid.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "Please Enter Staff Id", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                } else {
                    dologin(staffid.getText().toString(), password.getText().toString());
                }
            }
        });
    }

    private void dologin(String id, String pass) {
        HashMap<String, String> params = new HashMap<>();
        params.put("STAFF_ID", id);
        params.put("PASSWORD", pass);
        ApiDataPoster<LoginModel> apiDataPoster = new ApiDataPoster<>(ApiUrl.login, LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    // Only the first staff record is used, so a success reply is expected to carry
                    // at least one.
                    Stafflogin staff = response.getStafflogin()[0];
                    // commit() writes the preferences synchronously, so both values are stored
                    // before the dashboard that reads them starts.
                    sharedPreferences.edit().putString("username", staff.getSTAFF_ID())
                            .putString("role", staff.getRel7()).commit();
                    opendashboard(staff.getRel7());
                } else {
                    Toast.makeText(LoginActivity.this, "Invalid Staff Id or Password", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, params);
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    /**
     * rel7 "Admin" and "Principal" open their dashboards; any other role is a teacher's.
     */
    private void opendashboard(String role) {
        // Teacher is the default, so a null, empty or unknown role still opens a dashboard; for
        // example, "Principal" selects PrincipalDashBoard and "Staff" stays with TeacherDashboard.
        // The literal is compared first, so a null role never throws.
        Class<?> dashboard = TeacherDashboard.class;
        if ("Admin".equals(role)) {
            dashboard = AdminDashboard.class;
        } else if ("Principal".equals(role)) {
            dashboard = PrincipalDashBoard.class;
        }
        startActivity(new Intent(LoginActivity.this, dashboard));
        // Finishing removes the login screen from the back stack, so back from the dashboard does
        // not return to the form.
        finish();
    }
}
