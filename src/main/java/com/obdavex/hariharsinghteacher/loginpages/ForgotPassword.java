/*
 * Lets a signed-in teacher set a new password. The click handler checks the two fields on the
 * device, first that the new one is not empty and then that both entries match, and only then
 * calls updatepass. updatepass posts the staff id held statically by TeacherDashboard together
 * with the new password. The reply either confirms the change and closes the screen, or shows an
 * error toast and leaves the fields as typed for another try.
 */
package com.obdavex.hariharsinghteacher.loginpages;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.LoginModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.HashMap;

/**
 * "Change Password": sends the teacher's new password, typed twice, to updatepass.
 */
public class ForgotPassword extends AppCompatActivity {
    EditText npass, cpass;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        npass = (EditText) findViewById(R.id.npass);
        cpass = (EditText) findViewById(R.id.cpass);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the new field is tested for emptiness. An empty confirmation is caught by
                // the match test below instead, so "abc" against "" shows "Password does not
                // match".
                if (npass.getText().toString().equals("")) {
                    Toast.makeText(ForgotPassword.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                } else if (!npass.getText().toString().equals(cpass.getText().toString())) {
                    Toast.makeText(ForgotPassword.this, "Password does not match", Toast.LENGTH_SHORT).show();
                } else {
                    updatepass(npass.getText().toString());
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updatepass(String pass) {
        HashMap<String, String> params = new HashMap<>();
        // The staff id is read from TeacherDashboard's static field, so that field has to be set
        // before this screen opens. Whatever it holds, null included, goes into the parameters as
        // is.
        params.put("STAFF_ID", TeacherDashboard.staffid);
        params.put("PASSWORD", pass);
        ApiDataPoster<LoginModel> apiDataPoster = new ApiDataPoster<>(ApiUrl.updatepass, LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel response) {
                // Either reply marker means the server kept the new password: OK "200" or Status
                // "Success".
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Toast.makeText(ForgotPassword.this, "Password Changed", Toast.LENGTH_SHORT).show();
                    // Closing the screen returns the user to the one that opened it. On failure
                    // the screen stays open, so the user can correct the entries and submit again.
                    finish();
                } else {
                    Toast.makeText(ForgotPassword.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ForgotPassword.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, params);
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
}
