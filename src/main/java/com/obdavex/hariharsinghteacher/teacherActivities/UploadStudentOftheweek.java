/*
 * Lets a teacher choose a student from the roster of the class and section held in
 * TeacherDashboard and submit them as student of the week with a detail text. This is done either
 * directly or through a camera or gallery screen. onCreate shows a spinner and requests the
 * roster; the reply fills data4 and gives the auto-complete field labels of the form roll number,
 * dot, name. Both buttons require the grpname text and map the typed label back to a roster entry
 * by exact match, storing that entry's id and name in the static fields. Submit posts the entry
 * with ACTIMG set to "-" and closes on success. The other button opens a chooser whose options
 * pass those statics as extras to StartCamerasow or UploadImagesow and then finish this screen.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.model.GrpInsertModel;
import com.obdavex.hariharsinghteacher.model.StudentGroupListModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCamerasow;
import com.obdavex.hariharsinghteacher.utils.UploadImagesow;
import com.obdavex.mylibrary.KeyPairBoolData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UploadStudentOftheweek extends AppCompatActivity implements View.OnClickListener {


    private static final String TAG = "CreateGroup";
    List<KeyPairBoolData> listArray0;
    /**
     * The roster in the order the server returns it; the label list and every lookup by typed text
     * index into it.
     */
    ArrayList<Classstu> data4;
    ArrayList<String> data5;
    /**
     * First shown while the roster loads, then replaced by a new spinner on each submit or chooser
     * opening; the upload callbacks hide whichever one is current.
     */
    ProgressDialog progress;
    AutoCompleteTextView st_students;
    /**
     * These are static. A submit clears the id before matching, so a text that matches no student
     * does not post one chosen earlier. The chooser's extras read them from here.
     */
    public static String stdnm;
    public static String stdid;
    /**
     * Its text is posted as detail and passed as the t1 extra; both buttons refuse to act while it
     * is blank.
     */
    EditText grpname;
    Button savhwb,deletegroup;
    /**
     * sscls and sstd are copied from TeacherDashboard in onCreate and are read later by the submit
     * request and by the chooser's extras.
     */
    public static String sscls,sstd,ssub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_student_oftheweek);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Upload Student Of The Week");

        st_students = findViewById(R.id.st_students);
        grpname = findViewById(R.id.grpname);
        savhwb = findViewById(R.id.savhwb);
        deletegroup = findViewById(R.id.deletegroup);
        data4 = new ArrayList<>();
        data5 = new ArrayList<>();
        listArray0 = new ArrayList<>();

        // The spinner is shown before the roster request and is hidden in the success branch of
        // getstus once the list is loaded.
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        getstus(TeacherDashboard.clss,TeacherDashboard.secst);

        savhwb.setOnClickListener(this);
        deletegroup.setOnClickListener(this);
        sscls=TeacherDashboard.clss;
        sstd=TeacherDashboard.secst;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();// app icon in action bar clicked; go back
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private HashMap<String,String> getEventParmsets(String clas , String seg){
        HashMap<String,String> parms = new HashMap<>();
        parms.put("class",clas);
        parms.put("section",seg);
        return parms;
    }

    /**
     * Clearing first keeps repeated calls from appending a second copy of the roster.
     */
    private void getstus(String clas , String seg){

        data4.clear();
        ApiDataPoster poster = new ApiDataPoster<>(ApiUrl.grpstu, StudentGroupListModel.class, new Response.Listener<StudentGroupListModel>(){
            @Override
            public void onResponse(StudentGroupListModel response) {

                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Classstu[] students = response.getClassstu();
                    // Each entry is copied with only its name, company id and roll number, which
                    // are the three fields that later lookups use.
                    for (int i = 0; i < students.length; i++) {
                        data4.add(new Classstu(students[i].getSname(), students[i].getComp_id(), students[i].getC_roll_no()));
                    }
                    progress.hide();
                    ArrayList<String> names = new ArrayList<>();
                    for (int i = 0; i < data4.size(); i++) {

                        // For example, roll number 7 and name X give the label "7.X"; the submit
                        // and chooser buttons rebuild this same string to find a match.
                        names.add(data4.get(i).getC_roll_no()+"."+data4.get(i).getSname());
                    }
                    ArrayAdapter<String> stAAd = new ArrayAdapter<>(UploadStudentOftheweek.this,
                            android.R.layout.simple_list_item_1, names);
                    // AutoCompleteTextView applies a threshold of 1 to any value of 0 or less, so
                    // suggestions appear after the first typed character.
                    st_students.setThreshold(0);
                    st_students.setAdapter(stAAd);
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, getEventParmsets(clas,seg));
        ApplicationApi.getRequestQueue().add(poster);}


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.savhwb:
                if (grpname.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Enter Group Name", Toast.LENGTH_SHORT).show();
                } else{
                    if(st_students.getText().toString().equals(""))
                    {
                        Toast.makeText(this, "Please select student", Toast.LENGTH_SHORT).show();
                    }else{
                        stdid = null;
                        // The loop does not stop at the first hit, so when two entries share a
                        // label the later entry's id and name are kept.
                        for(int i  = 0; i < data4.size(); i++)
                        {
                            if((st_students.getText().toString().equals(data4.get(i).getC_roll_no()+"."+data4.get(i).getSname())))
                            {

                                stdid = data4.get(i).getComp_id();
                                stdnm = data4.get(i).getSname();
                            }
                        }

                        // An entry whose company id is empty is treated the same as no match.
                        if (stdid != null && !stdid.equals("")) {
                            Date date = Calendar.getInstance().getTime();
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String cDate = dateFormat.format(date);
                            progress = new ProgressDialog(this);
                            progress.setTitle("Please Wait....");
                            progress.setMessage("Wait!!");
                            progress.setCancelable(true);
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.show();
                            // The name and id come from the matched entry, and the detail comes
                            // from grpname.
                            uploadsow(sscls,sstd,stdnm, stdid, grpname.getText().toString());

                        } else {
                            Toast.makeText(this, "Please enter correct Student Name", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.deletegroup:
                // Only the detail is checked here; a typed name that matches no label does
                // nothing, shows no toast, and leaves the statics holding their earlier values.
                if (grpname.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter detail", Toast.LENGTH_SHORT).show();
                } else{
                    // The typed text selects the roster entry with that label, as on submit. Each
                    // match opens its own spinner and its own chooser.
                    for(int i  = 0; i < data4.size(); i++) {

                            if (st_students.getText().toString().equals(data4.get(i).getC_roll_no() + "." + data4.get(i).getSname())) {
                                stdid = data4.get(i).getComp_id();
                                stdnm = data4.get(i).getSname();
                                progress = new ProgressDialog(this);
                                progress.setTitle("Please Wait....");
                                progress.setMessage("Wait!!");
                                progress.setCancelable(true);
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progress.show();
                                // The spinner shown just above stays up behind the chooser, which
                                // in turn finishes this screen.
                                ShowPopupWindow();
                            }
                        }
                }
                break;
        }
    }


    /**
     * The reply is parsed as GrpInsertModel. As with the roster, OK "200" or status "Success"
     * counts as success, and on success the screen closes.
     */
    private void uploadsow(String clas,String sect,String stname, String compid, String detail) {
        ApiDataPoster poster = new ApiDataPoster<>(ApiUrl.sows, GrpInsertModel.class, new Response.Listener<GrpInsertModel>(){
            @Override
            public void onResponse(GrpInsertModel response) {
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Toast.makeText(UploadStudentOftheweek.this,"Student of the week submitted",Toast.LENGTH_SHORT).show();
                    progress.hide();
                    finish();
                }else
                {
                    progress.hide();
                    // On a failed reply the screen stays open, so the user can submit again.
                    Toast.makeText(UploadStudentOftheweek.this,"error",Toast.LENGTH_SHORT).show();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progress.hide();
                        // Shows the VolleyError's string form as the message.
                        Toast.makeText(UploadStudentOftheweek.this, ""+error,Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmsu(clas,sect,stname,compid,detail));
        ApplicationApi.getRequestQueue().add(poster);}

    /**
     * ACTIMG is "-" because this direct path sends no image; the image screens receive the same
     * values as extras instead.
     */
    private HashMap<String,String> getEventParmsu(String clss, String sct, String sname, String compid, String detail){
        HashMap<String,String> parms = new HashMap<>();
        parms.put("CLASS_N",clss);
        parms.put("SECTION_N",sct);
        parms.put("SNAME",sname);
        parms.put("COMP_ID", compid);
        parms.put("ACTIMG", "-");
        parms.put("detail",detail);
        return parms;
    }
    /**
     * Builds the same chooser layout as the class-activity screen: the view is attached to the
     * created dialog with zero padding, and an outside tap or back press closes it.
     */
    private void ShowPopupWindow() {
        try {
            // We need to get the instance of the LayoutInflater, use the context of this activity

            LayoutInflater layoutInflater = (LayoutInflater)UploadStudentOftheweek.this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder builder = new AlertDialog.Builder(UploadStudentOftheweek.this);

            View view = layoutInflater.inflate(R.layout.popupchooseimage, null);
            AlertDialog dialog = builder.create();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            dialog.setView(view, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            ImageView abm = view.findViewById(R.id.abm);
            ImageView banking = view.findViewById(R.id.banking);
            LinearLayout cams = view.findViewById(R.id.cams);
            LinearLayout ups = view.findViewById(R.id.ups);

            cams.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(UploadStudentOftheweek.this, StartCamerasow.class);
                    // The extras read the static fields at tap time, so they carry the student
                    // matched by the most recent button press.
                    i.putExtra("sscls", UploadStudentOftheweek.sscls);
                    i.putExtra("sstd", UploadStudentOftheweek.sstd);
                    i.putExtra("stdid", UploadStudentOftheweek.stdid);
                    i.putExtra("stdnm", UploadStudentOftheweek.stdnm);
                    // A blank detail is sent as "-" so t1 is never empty; the gallery path below
                    // does the same.
                    if(!grpname.getText().toString().equals("")){
                        i.putExtra("t1", grpname.getText().toString());
                    }else{
                        i.putExtra("t1", "-");
                    }
                    startActivity(i);
                    // Finishing here means that backing out of the camera or gallery screen does
                    // not return to this form.
                    dialog.dismiss();
                    finish();
                }
            });
            ups.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(UploadStudentOftheweek.this, UploadImagesow.class);
                    i.putExtra("sscls", UploadStudentOftheweek.sscls);
                    i.putExtra("sstd", UploadStudentOftheweek.sstd);
                    i.putExtra("stdid", UploadStudentOftheweek.stdid);
                    i.putExtra("stdnm", UploadStudentOftheweek.stdnm);
                    if(!grpname.getText().toString().equals("")){
                        i.putExtra("t1", grpname.getText().toString());
                    }else{
                        i.putExtra("t1", "-");
                    }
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

}
