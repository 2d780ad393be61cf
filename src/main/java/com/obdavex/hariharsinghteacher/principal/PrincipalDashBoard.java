/*
 * Builds the principal's home grid of 14 feature tiles and decides which tiles may open, based on
 * a staff configuration list fetched from the server. onCreate shows a spinner, queues the
 * configuration request, then fills the grid. The configuration response appends to data2 and,
 * only on success, queues a second request for the staff profile keyed by the saved username. That
 * profile fills the public static fields that other classes can read. Tile clicks look up data2 by
 * fixed index, so they depend on the first request having finished, while Logout clears the saved
 * preferences and returns to the login screen.
 */
package com.obdavex.hariharsinghteacher.principal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.TeacherDashboardGrid;
import com.obdavex.hariharsinghteacher.adminpages.UploadAssembly;
import com.obdavex.hariharsinghteacher.commonactivity.MsgListTeacherActivity;
import com.obdavex.hariharsinghteacher.commonactivity.TotalClassClassTeacher;
import com.obdavex.hariharsinghteacher.commonactivity.TotalClassPrincipal;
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

public class PrincipalDashBoard extends AppCompatActivity {

    GridView dash;
    ArrayList<DashBoardGridModel> list;
    TeacherDashboardGrid adapter;
    ArrayList<TeacherDetail> data;
    ProgressDialog progress;
    SharedPreferences sharedPreferences;
    /**
     * Public static, so other classes can read them once this screen has loaded. They live for the
     * whole process, so a failed profile request leaves the values from the last successful load.
     * staffid comes from the saved "username" in onCreate; the other five come from the first
     * staff record of the profile response.
     */
    public static String mobno, names,clss,secst,isclt,staffid;
    /**
     * Configuration entries in server order, each holding only STATUS_A and CON_F. The click
     * handler looks entries up by position, so this order is part of what the server must keep.
     */
    ArrayList<Staffconfig> data2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_dash_board);
        getSupportActionBar().setTitle("Principal");
        // This is the same preferences file the Logout tile clears; "username" defaults to an
        // empty string when nothing is saved.
        sharedPreferences=getApplicationContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        staffid = sharedPreferences.getString("username", "");
        progress= new ProgressDialog(this);
        progress.setTitle("Login.....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Shown here and hidden by whichever request callback runs; setCancelable(true) lets the
        // user dismiss it with Back before any response arrives.
        progress.show();
        // Created before getconf() because the response appends to it; a tap before the response
        // arrives finds it empty and hits the early return in the click handler.
        data2=new ArrayList<>();
        getconf();
        dash=(GridView)findViewById(R.id.dash);
        list=new ArrayList<>();
        data=new ArrayList<>();
        // The order of these adds fixes each tile's grid position: the adapter is built over this
        // list, so position n in onItemClick is list entry n. Inserting or removing a tile shifts
        // every later position, and each branch of the click handler, including Logout at 13, must
        // be changed to match.
        list.add(new DashBoardGridModel("Mark Attendence",R.drawable.ic_attendance));
        list.add(new DashBoardGridModel("Marked Attendence",R.drawable.ic_attendance));
        list.add(new DashBoardGridModel("Class Work",R.drawable.ic_classwork));
        list.add(new DashBoardGridModel("Home Work",R.drawable.ic_homework));
        list.add(new DashBoardGridModel("All Classwork",R.drawable.ic_assignment));
        list.add(new DashBoardGridModel("All Homework",R.drawable.ic_assignment));
        list.add(new DashBoardGridModel("Assembly", R.drawable.ic_cgrp));
        list.add(new DashBoardGridModel("Doubt List",R.drawable.ic_activities));
        list.add(new DashBoardGridModel("Class Teacher Chat",R.drawable.ic_remarks));
        list.add(new DashBoardGridModel("Principal Messege",R.drawable.ic_notification));
        list.add(new DashBoardGridModel("Class Activity",R.drawable.ic_uploads));
        list.add(new DashBoardGridModel("Class Notification",R.drawable.ic_sow));
        list.add(new DashBoardGridModel("Activitie Calender",R.drawable.ic_doubtlist));
        list.add(new DashBoardGridModel("Logout",R.drawable.ic_power));
        adapter= new TeacherDashboardGrid(this,list);
        dash.setAdapter(adapter);
        dash.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tile reads a fixed index of data2 and also checks CON_F. An entry enables a
                // tile only when it sits at the expected index, has the expected name, and
                // STATUS_A is the string "true". Indices used: 3 attendance, 0 classwork, 1
                // homework, 16 assembly, 9 doubt, 15 class chat, 17 principal, 13 class activity,
                // 7 notification, 8 calendar. The server must return entries in this order, with
                // at least 18 of them. Until they have come, or when they failed or came short,
                // only Logout works.
                if (position < 13 && data2.size() < 18) {
                    // For example, with 17 entries loaded, Principal Messege at position 9 would
                    // read data2.get(17) and throw IndexOutOfBoundsException; this return shows a
                    // toast instead.
                    Toast.makeText(PrincipalDashBoard.this, "Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(position==0){
                    // Tiles share entries: positions 0 and 1 both use entry 3, positions 2 and 4
                    // use entry 0, and positions 3 and 5 use entry 1, so one server switch turns a
                    // pair on or off together.
                    if (data2.get(3).getCON_F().equals("ATTENDANCE") && data2.get(3).getSTATUS_A().equals("true")){
                        Intent intent = new Intent(PrincipalDashBoard.this, AdminMarkAttendencep.class);
                        startActivity(intent);
                    }else {
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(position==1){
                    if (data2.get(3).getCON_F().equals("ATTENDANCE") && data2.get(3).getSTATUS_A().equals("true")) {
                        Intent intent=new Intent(PrincipalDashBoard.this,ShowAttendencep.class);
                        startActivity(intent);
                    }else {
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position==2){
                    if (data2.get(0).getCON_F().equals("CLASSWORK") && data2.get(0).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(PrincipalDashBoard.this,ClassWorkActivityp.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position==3){
                    if (data2.get(1).getCON_F().equals("HOMEWORK") && data2.get(1).getSTATUS_A().equals("true")){
                        Intent intent= new Intent(PrincipalDashBoard.this,HomeworksActivityp.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position==4){
                    if (data2.get(0).getCON_F().equals("CLASSWORK") && data2.get(0).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(PrincipalDashBoard.this,ShowClassWorkActivityp.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position==5){
                    if (data2.get(1).getCON_F().equals("HOMEWORK") && data2.get(1).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(PrincipalDashBoard.this,ShowHomeworkp.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position==6){
                    if (data2.get(16).getCON_F().equals("u_assmb") && data2.get(16).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(PrincipalDashBoard.this,UploadAssembly.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(position==7){
                    if (data2.get(9).getCON_F().equals("DOUBT") && data2.get(9).getSTATUS_A().equals("true")){
                        Intent intent = new Intent(PrincipalDashBoard.this, MsgListTeacherActivity.class);
                        startActivity(intent);

                    }else {
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position==8){
                    if (data2.get(15).getCON_F().equals("cl_msg") && data2.get(15).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(PrincipalDashBoard.this,TotalClassClassTeacher.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position==9){
                    // Position 9 reads the highest index used, 17, which is why the guard above
                    // needs at least 18 entries.
                    if (data2.get(17).getCON_F().equals("principal") && data2.get(17).getSTATUS_A().equals("true")){
                        Intent intent=new Intent(PrincipalDashBoard.this,TotalClassPrincipal.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position==10){
                   if (data2.get(13).getCON_F().equals("CLASSACTIVITY") && data2.get(13).getSTATUS_A().equals("true")){
                       Intent intent= new Intent(PrincipalDashBoard.this,ClassActivityPrincipal.class);
                       startActivity(intent);
                   }else{
                       Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                   }
                }
                else if (position==11){
                    if (data2.get(7).getCON_F().equals("CLNOTE") && data2.get(7).getSTATUS_A().equals("true")){
                        Intent intent= new Intent(PrincipalDashBoard.this,ClassNotificationPrincipal.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position==12){
                    if (data2.get(8).getCON_F().equals("ACT_CAL") && data2.get(8).getSTATUS_A().equals("true")){
                        Intent intent= new Intent(PrincipalDashBoard.this,ActivitiesCalander.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PrincipalDashBoard.this, "Contact with admin", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (position==13){
                    // This local variable shadows the field but opens the same "myprefs" file.
                    // commit() writes synchronously, so the saved username is gone before the
                    // login screen starts.
                    SharedPreferences sharedPreferences=getApplicationContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                    sharedPreferences.edit().clear().commit();
                    Intent intent=new Intent(PrincipalDashBoard.this, LoginActivity.class);
                    startActivity(intent);
                    // finish() removes the dashboard, so Back from the login screen does not
                    // return to it.
                    finish();
                }
            }
        });

    }

    /**
     * Fetches the profile for staffId and copies the first staff record into the static fields.
     * Either OK being "200" or status being "Success" counts as success; an empty Staffdetail
     * array then throws ArrayIndexOutOfBoundsException inside the listener. Every branch hides the
     * spinner, although getconf() has already hidden it before queuing this request.
     */
    private void gettorderdetail(String staffId) {
        ApiDataPoster<ProfileModel> req = new ApiDataPoster<ProfileModel>(ApiUrl.tpro, ProfileModel.class,
                new Response.Listener<ProfileModel>() {
                    @Override
                    public void onResponse(ProfileModel profileModel) {
                        if (profileModel.getOK().equals("200") || profileModel.getStatus().equals("Success")) {
                            Staffdetail[] staffdetail = profileModel.getStaffdetail();
                            mobno=staffdetail[0].getPRESENT_CONTACT();
                            names=staffdetail[0].getSTAFF_NAME();
                            clss=staffdetail[0].getCLASS_N();
                            secst=staffdetail[0].getSECTION();
                            isclt=staffdetail[0].getIS_CLASS_TEACHER();
                            progress.hide();

                        }else{
                            progress.hide();
                            Toast.makeText(PrincipalDashBoard.this, "No Data Found", Toast.LENGTH_SHORT).show();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        // Shows the error's toString(), which gives the Volley error class name
                        // and any message.
                        Toast.makeText(PrincipalDashBoard.this, String.valueOf(error),
                                Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmst(staffId));
        // The request is only queued here; its listeners run later, when the response is
        // delivered.
        ApplicationApi.getRequestQueue().add(req);
    }

    /**
     * Builds the form fields for the profile request: a single STAFF_ID entry, which is an empty
     * string when no username was saved.
     */
    private HashMap<String, String> getEventParmst(String staffId) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("STAFF_ID", staffId);
        return hashMap;

    }

    /**
     * Fetches the staff configuration with no form fields and appends each entry to data2 in the
     * order received. It chains gettorderdetail() only on success, so a failed or rejected
     * configuration call leaves data2 empty, every tile but Logout blocked, and the static profile
     * fields unchanged.
     */
    private void getconf() {
        ApiDataPoster<ConfigModel> req = new ApiDataPoster<ConfigModel>(ApiUrl.staconf, ConfigModel.class,
                new Response.Listener<ConfigModel>() {
                    @Override
                    public void onResponse(ConfigModel configModel) {
                        if (configModel.getOK().equals("200") || configModel.getStatus().equals("Success")) {
                            Staffconfig[] staffconfig = configModel.getStaffconfig();
                            for (int i = 0; i < staffconfig.length; i++) {
                                // Copies only STATUS_A and CON_F into new objects; any other
                                // fields of the response entries are dropped.
                                data2.add(new Staffconfig(staffconfig[i].getSTATUS_A(), staffconfig[i].getCON_F()));

                            }
                            progress.hide();
                            // Reads the same key that staffid was set from in onCreate.
                            gettorderdetail(sharedPreferences.getString("username", ""));


                        } else {
                            progress.hide();
                            Toast.makeText(PrincipalDashBoard.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        Toast.makeText(PrincipalDashBoard.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmst());
        ApplicationApi.getRequestQueue().add(req);
    }

    /**
     * This overload with no parameters returns an empty map, so the configuration request carries
     * no form fields.
     */
    private HashMap<String, String> getEventParmst() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        return hashMap;

    }

}
