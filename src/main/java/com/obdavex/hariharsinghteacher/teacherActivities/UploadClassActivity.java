/*
 * Records a class activity (a name and a detail) for the class and section held in
 * TeacherDashboard, either by posting it directly with no images or by handing it to a camera or
 * gallery screen. The save button checks both fields, shows a spinner and posts a form with the
 * four image fields set to "-". The response listener closes the screen when OK is "200" or status
 * is "Success". The capture button needs only the name, then opens a chooser whose two options
 * forward the same values as extras and finish this screen.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.HwMods;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCameraact;
import com.obdavex.hariharsinghteacher.utils.UploadImageact;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class UploadClassActivity extends AppCompatActivity {
    EditText actn,actdetail;
    Button captureimage,savactb;
    /**
     * Today's date as four-digit year, month and day joined by hyphens, formatted once in
     * onCreate; sent as ADATE when saving and as the actdate extra from the chooser.
     */
    String pdate;
    /**
     * Created anew on each valid save and hidden by either callback of uploadact; null until the
     * first save.
     */
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_class);

        // Enabling the up arrow is what routes android.R.id.home clicks to onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Class Activity");

        // Uses the device clock and default time zone, so both paths send the date the screen was
        // opened, not the date of the tap.
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        pdate=dateFormat.format(date);

        actn=findViewById(R.id.actn);
        actdetail=findViewById(R.id.actdetail);
        captureimage=findViewById(R.id.captureimage);
        savactb=findViewById(R.id.savactb);

        captureimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required here, because the chooser sends "-" in place of a
                // blank detail.
                if(actn.getText().toString().equals("")){
                    Toast.makeText(UploadClassActivity.this, "Please enter activity name", Toast.LENGTH_SHORT).show();
                }
                else{
                    ShowPopupWindow();
                }
            }
        });

        savactb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the detail, so at most one toast appears per tap.
                if (actn.getText().toString().equals("")) {
                    Toast.makeText(UploadClassActivity.this, "Please Enter Activity Name", Toast.LENGTH_SHORT).show();
                } else if (actdetail.getText().toString().equals("")) {
                    Toast.makeText(UploadClassActivity.this, "Please Enter Activity Detail", Toast.LENGTH_SHORT).show();
                }  else {
                    progress = new ProgressDialog(UploadClassActivity.this);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    // The user can cancel the spinner while the request is still running; the
                    // callbacks still call hide on it afterwards.
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    // The form values are read when the request is built, so edits made after this
                    // tap are not sent.
                    uploadact();
                }}
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up behaves like back, so this screen leaves the back stack without saving.
            this.onBackPressed();// app icon in action bar clicked; go back
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void ShowPopupWindow() {
        try {
            // We need to get the instance of the LayoutInflater, use the context of this activity

            LayoutInflater layoutInflater = (LayoutInflater) UploadClassActivity.this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            // The dialog is created from the builder before any view is set; the inflated view is
            // attached to the dialog itself with zero padding.
            AlertDialog.Builder builder = new AlertDialog.Builder(UploadClassActivity.this);

            View view = layoutInflater.inflate(R.layout.popupchooseimage, null);
            AlertDialog dialog = builder.create();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            dialog.setView(view, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            ImageView abm = (ImageView) view.findViewById(R.id.abm);
            ImageView banking = (ImageView) view.findViewById(R.id.banking);
            LinearLayout cams = (LinearLayout) view.findViewById(R.id.cams);
            LinearLayout ups = (LinearLayout) view.findViewById(R.id.ups);

            cams.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The camera path and the gallery path below send identical extras and differ
                    // only in the screen they start.
                    Intent i = new Intent(UploadClassActivity.this, StartCameraact.class);
                    i.putExtra("sscls", TeacherDashboard.clss);
                    i.putExtra("sstd", TeacherDashboard.secst);
                    i.putExtra("actname",actn.getText().toString());
                    // A blank detail is sent as "-" so the next screen always receives a non-empty
                    // value.
                    if(actdetail.getText().toString().equals("")){
                        i.putExtra("actdetail","-");
                    }else {
                        i.putExtra("actdetail", actdetail.getText().toString());
                    }
                    i.putExtra("actdate",pdate);
                    startActivity(i);
                    // Dismissing and then finishing means that backing out of the next screen does
                    // not return here.
                    dialog.dismiss();
                    finish();
                }
            });
            ups.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(UploadClassActivity.this, UploadImageact.class);
                    i.putExtra("sscls", TeacherDashboard.clss);
                    i.putExtra("sstd", TeacherDashboard.secst);
                    i.putExtra("actname",actn.getText().toString());
                    if(actdetail.getText().toString().equals("")){
                        i.putExtra("actdetail","-");
                    }else {
                        i.putExtra("actdetail", actdetail.getText().toString());
                    }
                    i.putExtra("actdate",pdate);
                    startActivity(i);
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setView(view);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadact() {


        // The poster is queued on the shared Volley request queue; the success listener receives
        // the reply parsed as HwMods, and the error listener receives the VolleyError.
        ApiDataPoster poster = new ApiDataPoster<>(ApiUrl.clact, HwMods.class, new Response.Listener<HwMods>(){
            @Override
            public void onResponse(HwMods response) {
                // Either condition alone counts as success. Otherwise the spinner is hidden, and
                // the screen stays open so the user can retry.
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Toast.makeText(UploadClassActivity.this,"Activity submitted", Toast.LENGTH_SHORT).show();
                    progress.hide();
                    finish();
                }else
                {progress.hide();
                    Toast.makeText(UploadClassActivity.this,"Activity Not Submitted", Toast.LENGTH_SHORT).show();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progress.hide();
                        // Shows the VolleyError's string form as the message.
                        Toast.makeText(UploadClassActivity.this, ""+error,Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmsu());
        ApplicationApi.getRequestQueue().add(poster);}

    /**
     * The keys are the server's field names; the image fields are "-" because this path attaches
     * no images.
     */
    private HashMap<String,String> getEventParmsu(){
        HashMap<String,String> parms = new HashMap<>();
        parms.put("class_n",TeacherDashboard.clss);
        parms.put("section_n", TeacherDashboard.secst);
        parms.put("ACT_NAME", actn.getText().toString());
        parms.put("DETAIL",actdetail.getText().toString());
        parms.put("AIMG1", "-");
        parms.put("AIMG2", "-");
        parms.put("AIMG3", "-");
        parms.put("AIMG4", "-");
        parms.put("ADATE", pdate);
        return parms;
    }
}
