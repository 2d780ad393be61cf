/*
 * Builds the teacher's home grid of seventeen tiles and gates each tile on data from the server.
 * onCreate reads the stored username and starts getconf, which fetches the feature configuration
 * into data2. On success getconf chains gettorderdetail, which loads the profile, fills the public
 * static staff fields and sets the name and class labels. A tile click checks a fixed data2 slot
 * for the expected feature key with STATUS_A "true", and five of the tiles also require isclt to
 * be "true". Logout, the last tile, works at any time and wipes the stored preferences.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.TeacherDashboardGrid;
import com.obdavex.hariharsinghteacher.loginpages.ForgotPassword;
import com.obdavex.hariharsinghteacher.loginpages.LoginActivity;
import com.obdavex.hariharsinghteacher.model.ConfigModel;
import com.obdavex.hariharsinghteacher.model.DashBoardGridModel;
import com.obdavex.hariharsinghteacher.model.ProfileModel;
import com.obdavex.hariharsinghteacher.model.Staffconfig;
import com.obdavex.hariharsinghteacher.model.Staffdetail;
import com.obdavex.hariharsinghteacher.model.TeacherDetail;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tile clicks depend on two replies that arrive later, config into data2 and profile into isclt,
 * so every branch of the click handler assumes both have already been checked by its guard.
 */
public class TeacherDashboard extends AppCompatActivity {
    GridView dash;
    TextView tname,classt;
    ArrayList<DashBoardGridModel> list;
    TeacherDashboardGrid adapter;
    SharedPreferences sharedPreferences;
    /**
     * Shared across activities. staffid is set from preferences in onCreate, and the other five
     * are set from the profile reply; MarkedAttendence reads staffid when it builds its request.
     * These fields keep whatever was last written to them in this process, so a screen opened
     * before the profile reply sees older values or null.
     */
    public static String staffid,mobno,names,clss,secst,isclt;
    ProgressDialog progress;
    ArrayList<TeacherDetail> data;
    /**
     * Feature switches in the order the server sends them. Clicks read slots 0 through 15 by fixed
     * index, which is why the guard needs at least 16 entries.
     */
    ArrayList<Staffconfig> data2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_dashboard);
        // This is the same "myprefs" file that the Logout tile clears. The username read here
        // defaults to an empty string when no value is stored.
        sharedPreferences = getApplicationContext().getSharedPreferences("myprefs", MODE_PRIVATE);
        staffid=sharedPreferences.getString("username","");
        // Set again by this login's profile reply; until then class-teacher tiles wait.
        isclt=null;
        progress=new ProgressDialog(TeacherDashboard.this);
        progress.setTitle("Login.....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner stays up until a callback hides it. On the success path the config handler
        // hides it first, and the profile handler hides it again.
        progress.show();
        data2=new ArrayList<Staffconfig>();
        // Starts the request chain. The profile request is sent only from the config success
        // handler, so a failed config call leaves both data2 and isclt unloaded.
        getconf();
        dash=(GridView)findViewById(R.id.dash);
        tname=(TextView)findViewById(R.id.tname);
        classt=(TextView)findViewById(R.id.classt);
        list=new ArrayList<DashBoardGridModel>();
        data=new ArrayList<TeacherDetail>();
        // Grid positions follow this insertion order, from 0 for Attendence to 16 for Logout. The
        // click handler compares these exact numbers, so adding or moving a tile means renumbering
        // the branches there as well.
        list.add(new DashBoardGridModel("Attendence",R.drawable.ic_attendance));
        list.add(new DashBoardGridModel("Class Work",R.drawable.ic_classwork));
        list.add(new DashBoardGridModel("Home Work",R.drawable.ic_homework));
        list.add(new DashBoardGridModel("Create Group",R.drawable.ic_cgrp));
        list.add(new DashBoardGridModel("Assignment",R.drawable.ic_assignment));
        list.add(new DashBoardGridModel("Activity Calender",R.drawable.ic_activities));
        list.add(new DashBoardGridModel("Remark",R.drawable.ic_remarks));
        list.add(new DashBoardGridModel("Class Notice",R.drawable.ic_notification));
        list.add(new DashBoardGridModel("Class Activity",R.drawable.ic_uploads));
        list.add(new DashBoardGridModel("Student Of The Week",R.drawable.ic_sow));
        list.add(new DashBoardGridModel("Leave Application",R.drawable.ic_leaveapplication));
        list.add(new DashBoardGridModel("Class Teacher Messege",R.drawable.ic_classteachermsg));
        list.add(new DashBoardGridModel("Doubt List",R.drawable.ic_doubtlist));
        list.add(new DashBoardGridModel("Profile",R.drawable.ic_profile));
        list.add(new DashBoardGridModel("Change Password",R.drawable.ic_password));
        list.add(new DashBoardGridModel("Gallery",R.drawable.ic_galleri));
        list.add(new DashBoardGridModel("Logout",R.drawable.ic_power));
        adapter=new TeacherDashboardGrid(TeacherDashboard.this,list);
        dash.setAdapter(adapter);
        dash.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until the config (16 entries read below) and the profile are in, only Logout opens.
                if(position!=16&&(data2.size()<16||isclt==null)){
                    Toast.makeText(TeacherDashboard.this, "Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Class-teacher tile: isclt must equal "true" exactly, and then config slot 3 must
                // carry the key ATTENDANCE with STATUS_A "true". A wrong key in that slot produces
                // the same "Contact Admin" message as a disabled feature.
                if(position==0){
                    if(isclt.equals("true")){
                        if(data2.get(3).getCON_F().equals("ATTENDANCE")&&data2.get(3).getSTATUS_A().equals("true")){
                            Intent intent=new Intent(TeacherDashboard.this,AttendenceActivity.class);
                            startActivity(intent);
                        }else{
                            Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Sorry You are not a Class Teacher", Toast.LENGTH_SHORT).show();
                    }

                }else if(position==1){
                    // Tile order and config order differ: tile 1 reads slot 0, tile 2 reads slot
                    // 1, tile 4 reads slot 2 and tile 3 reads slot 4. Checking CON_F means a
                    // reordered server list yields "Contact Admin" rather than opening the wrong
                    // screen.
                    if(data2.get(0).getCON_F().equals("CLASSWORK")&&data2.get(0).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,ClassWorkActivity.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }
                }else if(position==2){
                    if(data2.get(1).getCON_F().equals("HOMEWORK")&&data2.get(1).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,HomeworksActivity.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }
                }else if(position==3){
                    if(data2.get(4).getCON_F().equals("GROUP")&&data2.get(4).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,CreateGroup.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }
                }else if(position==4){
                    if(data2.get(2).getCON_F().equals("ASSIGNMENT")&&data2.get(2).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,AssignmentActivity.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }
                }else if(position==5){
                    // Activity Calender uses slot 8 and skips slot 7, which belongs to the Class
                    // Notice tile.
                    if(data2.get(8).getCON_F().equals("ACT_CAL")&&data2.get(8).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,Activities.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }
                }else if(position==6){
                    if(data2.get(5).getCON_F().equals("REMARK")&&data2.get(5).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,RemarkActivity.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }
                }else if(position==7){
                    // Positions 7, 8, 9 and 11 use the same two-step class-teacher gate as
                    // position 0, reading slots 7, 13, 14 and 15 respectively.
                    if(isclt.equals("true")){
                        if(data2.get(7).getCON_F().equals("CLNOTE")&&data2.get(7).getSTATUS_A().equals("true")){
                            Intent intent=new Intent(TeacherDashboard.this,ClassNotifications.class);
                            startActivity(intent);
                        }else{
                            Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Sorry You are not a Class Teacher", Toast.LENGTH_SHORT).show();
                    }

                }else if(position==8){
                    if(isclt.equals("true")){
                        if(data2.get(13).getCON_F().equals("CLASSACTIVITY")&&data2.get(13).getSTATUS_A().equals("true")){
                            Intent intent=new Intent(TeacherDashboard.this,UploadClassActivity.class);
                            startActivity(intent);
                        }else{
                            Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(TeacherDashboard.this, "Sorry You are not a Class Teacher", Toast.LENGTH_SHORT).show();
                    }

                }else if(position==9){
                    if(isclt.equals("true")){
                        // Keys are compared case-sensitively with equals, so lower-case keys such
                        // as std_of_week and cl_msg must match the server's spelling exactly.
                        if(data2.get(14).getCON_F().equals("std_of_week")&&data2.get(14).getSTATUS_A().equals("true")){
                            Intent intent=new Intent(TeacherDashboard.this,UploadStudentOftheweek.class);
                            startActivity(intent);
                        }else{
                            Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Sorry You are not a Class Teacher", Toast.LENGTH_SHORT).show();
                    }


                }else if(position==10){
                    // Leave Application is open to every teacher and needs only slot 6 to be
                    // LV_APP and enabled.
                    if(data2.get(6).getCON_F().equals("LV_APP")&&data2.get(6).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,LeaveApplication.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }

                }else if(position==11){
                    if(isclt.equals("true")){
                        if(data2.get(15).getCON_F().equals("cl_msg")&&data2.get(15).getSTATUS_A().equals("true")){
                            Intent intent=new Intent(TeacherDashboard.this,ClassTeacherChat.class);
                            startActivity(intent);
                        }else{
                            Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Sorry You are not a Class Teacher", Toast.LENGTH_SHORT).show();
                    }

                }else if(position==12){
                    // Slots 9 to 12 back Doubt List, Profile, Change Password and Gallery, in the
                    // same order as their tiles.
                    if(data2.get(9).getCON_F().equals("DOUBT")&&data2.get(9).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,DoubtAns.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }

                }else if(position==13){
                    if(data2.get(10).getCON_F().equals("PROFILE")&&data2.get(10).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,TeacherProfile.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }

                }else if(position==14){
                    if(data2.get(11).getCON_F().equals("PASSWORD")&&data2.get(11).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,ForgotPassword.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }
                }else if(position==15){
                    if(data2.get(12).getCON_F().equals("GALLERY")&&data2.get(12).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(TeacherDashboard.this,GalleryActivity.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(TeacherDashboard.this, "Contact Admin", Toast.LENGTH_SHORT).show();
                    }

                }else if(position==16){
                    // Logout: clear removes every key in myprefs, not only the username, and
                    // commit writes the change synchronously before LoginActivity starts. finish
                    // removes the dashboard from the back stack so that pressing back does not
                    // return to it.
                    SharedPreferences  pref;
                    pref = getApplicationContext().getSharedPreferences("myprefs", MODE_PRIVATE); // 0 - for private mode
                    SharedPreferences.Editor editor = pref.edit();
                    editor.clear();
                    editor.commit();
                    Intent intent=new Intent(TeacherDashboard.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    /**
     * Loads the profile for the given staff id and is called only from the config success handler.
     * It reads only the first Staffdetail entry, copies five of its fields into the shared statics
     * and sets both labels. isclt becoming non-null here is what unlocks tiles in the click guard.
     * A rejected reply or a network error hides the spinner and shows a toast, leaving isclt null
     * so that only Logout works.
     */
    private void gettorderdetail(final String username) {
        ApiDataPoster apiDataPoster = new ApiDataPoster<ProfileModel>(ApiUrl.tpro, ProfileModel.class, new Response.Listener<ProfileModel>() {
            @Override
            public void onResponse(ProfileModel response) {

                // Either test accepts the reply: an OK of "200" is enough even when the status
                // differs, and a status of "Success" is enough otherwise.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Staffdetail[] staffdetail = response.getStaffdetail();


                  mobno=staffdetail[0].getPRESENT_CONTACT();
                    names=staffdetail[0].getSTAFF_NAME();
                    clss=staffdetail[0].getCLASS_N();
                    secst=staffdetail[0].getSECTION();
                    // The profile's class-teacher flag is kept as a string, and the click handler
                    // compares it with "true".
                    isclt=staffdetail[0].getIS_CLASS_TEACHER();
                    tname.setText(staffdetail[0].getSTAFF_NAME());
                    // A missing class shows "-". Otherwise class and section are joined with a
                    // hyphen, so class 5 and section A display as "5-A".
                    if(staffdetail[0].getCLASS_N()==null){
                        classt.setText("-");


                    }else{
                        classt.setText(staffdetail[0].getCLASS_N()+"-"+staffdetail[0].getSECTION());

                    }

                    progress.hide();

                } else {
                    progress.hide();
                    Toast.makeText(TeacherDashboard.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();

                Toast.makeText(TeacherDashboard.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmst(username));

        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    /**
     * The profile request body holds a single field, STAFF_ID.
     */
    private HashMap<String, String> getEventParmst(String staff_id) {

        HashMap<String, String> params = new HashMap<>();
        params.put("STAFF_ID", staff_id);



        return params;
    }
    /**
     * Fetches the feature configuration that gates the tiles. On success it appends each entry's
     * STATUS_A and CON_F to data2 in reply order and then requests the profile. A reply that fails
     * the status test falls through with no toast and without hiding the spinner, so the tiles
     * stay locked. A network error hides the spinner and shows a toast.
     */
    private void getconf() {
        ApiDataPoster apiDataPoster = new ApiDataPoster<ConfigModel>(ApiUrl.staconf, ConfigModel.class, new Response.Listener<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel response) {

                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Staffconfig[] staffconfig = response.getStaffconfig();


                    progress.hide();
                    // The position of each entry in the reply decides its slot index in data2, and
                    // the click handler reads those slots by fixed number.
                    for (int i = 0; i < staffconfig.length; i++) {

                        data2.add(new Staffconfig(staffconfig[i].getSTATUS_A(), staffconfig[i].getCON_F()));
                    }
                    // The profile is requested only after data2 is filled, so the profile reply
                    // never arrives before the config. The username is read again from
                    // preferences, which is the same source staffid was read from.
                    gettorderdetail(sharedPreferences.getString("username",""));



                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(TeacherDashboard.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmst());

        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    /**
     * The config request carries an empty parameter map, so nothing in it identifies the teacher.
     */
    private HashMap<String, String> getEventParmst() {

        HashMap<String, String> params = new HashMap<>();


        return params;
    }
}
