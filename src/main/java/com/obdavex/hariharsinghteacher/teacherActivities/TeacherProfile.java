/*
 * Loads the signed-in teacher's record and renders it as one block of labelled lines, plus a
 * photo. onCreate posts the staff id held by TeacherDashboard. The reply's first staff record
 * fills the text view, and when it carries a photo path, Picasso fetches the picture after the
 * path is turned into a full address. A non-success reply or a request error only shows a toast,
 * leaving the text and the image as the layout draws them.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.ProfileModel;
import com.obdavex.hariharsinghteacher.model.Staffdetail;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

/**
 * Shows the teacher's own details from tpro, with the photo when one is stored.
 */
public class TeacherProfile extends AppCompatActivity {
    TextView details;
    ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile");
        details = (TextView) findViewById(R.id.details);
        photo = (ImageView) findViewById(R.id.photo);
        HashMap<String, String> params = new HashMap<>();
        // The staff id comes from TeacherDashboard's static field, so that field has to be set
        // before this screen opens.
        params.put("STAFF_ID", TeacherDashboard.staffid);
        ApiDataPoster<ProfileModel> apiDataPoster = new ApiDataPoster<>(ApiUrl.tpro, ProfileModel.class, new Response.Listener<ProfileModel>() {
            @Override
            public void onResponse(ProfileModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    // Only the first record is shown, so a success reply is expected to hold at
                    // least one.
                    Staffdetail s = response.getStaffdetail()[0];
                    // String concatenation turns a null field into the text "null", so an empty
                    // field shows as, for example, "Address: null".
                    details.setText("Name: " + s.getSTAFF_NAME() + "\nFather's Name: " + s.getFNAME()
                            + "\nMother's Name: " + s.getMNAME() + "\nDate of Birth: " + s.getDOB()
                            + "\nDesignation: " + s.getDESIGNATION() + "\nQualification: " + s.getMAX_QUALI()
                            + "\nJoining Date: " + s.getJOINING_DATE() + "\nAddress: " + s.getPRESENT_ADD()
                            + "\nContact: " + s.getPRESENT_CONTACT());
                    // With no photo path the image view keeps whatever the layout gives it.
                    if (s.getPHOTO() != null) {
                        // Every "~" in the stored path becomes the image base address, and every
                        // space becomes %20. For example, "~/img/a b.jpg" becomes the base
                        // followed by "/img/a%20b.jpg".
                        Picasso.with(TeacherProfile.this)
                                .load(s.getPHOTO().replaceAll("~", ApiUrl.gimgurl).replaceAll(" ", "%20"))
                                .into(photo);
                    }
                } else {
                    Toast.makeText(TeacherProfile.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is shown as its string form, and the fields stay as laid out.
                Toast.makeText(TeacherProfile.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, params);
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
