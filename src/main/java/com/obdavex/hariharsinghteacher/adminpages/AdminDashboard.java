/*
 * Shows the admin dashboard: a grid of nine tiles whose taps open feature screens, each gated by a
 * staff configuration fetched from the server when the screen is created. onCreate shows a
 * spinner, starts getconf and builds the tiles while the request runs; getconf fills data2 with
 * name and status pairs and hides the spinner. A tap looks up a fixed index in data2, checks both
 * the expected feature name and a "true" status, and then either starts the screen or shows a
 * toast; the ninth tile logs out without needing the config.
 */
package com.obdavex.hariharsinghteacher.adminpages;

import android.app.ProgressDialog;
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
import com.obdavex.hariharsinghteacher.commonactivity.MsgListTeacherActivity;
import com.obdavex.hariharsinghteacher.commonactivity.TotalClassClassTeacher;
import com.obdavex.hariharsinghteacher.commonactivity.TotalClassPrincipal;
import com.obdavex.hariharsinghteacher.loginpages.LoginActivity;
import com.obdavex.hariharsinghteacher.model.ConfigModel;
import com.obdavex.hariharsinghteacher.model.DashBoardGridModel;
import com.obdavex.hariharsinghteacher.model.Staffconfig;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class AdminDashboard extends AppCompatActivity {

    GridView dash;
    /**
     * Tile order here is the position the click handler switches on, so moving an entry means
     * moving its branch too.
     */
    ArrayList<DashBoardGridModel> list;

    TeacherDashboardGrid adapter;

    SharedPreferences sharedPreferences;
    ProgressDialog progress;
    /**
     * Config entries in the order the server sent them; the tile branches read fixed indices 0, 1,
     * 3, 9, 15, 16 and 17, so the guard needs at least 18 entries.
     */
    ArrayList<Staffconfig> data2;
    /**
     * Static, so the values belong to the class rather than this activity instance; only staffid
     * is assigned in this class.
     */
    public static String staffid, names, mobno, secst, clss, isclt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_dashboard);
          getSupportActionBar().setTitle("Admin");

         sharedPreferences = getApplicationContext().getSharedPreferences("myprefs", MODE_PRIVATE);
        // The user name saved under "username" in "myprefs", or an empty string when none is
        // stored.
        staffid = (sharedPreferences.getString("username", ""));

        progress = new ProgressDialog(this);
        progress.setTitle("Login.....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner is hidden once the config request is answered, whatever the answer.
        progress.show();

        data2 = new ArrayList<Staffconfig>();

        // Started before the grid exists; its reply comes later, so taps can reach the handler
        // while data2 is still empty.
        getconf();


         dash = (GridView) findViewById(R.id.dash);
        list = new ArrayList<DashBoardGridModel>();
         // Index 0 is Mark Attendance through index 8 Logout, matching the position values the
         // click handler tests.
         list.add(new DashBoardGridModel("Mark Attendance",R.drawable.ic_attendance));
        list.add(new DashBoardGridModel("Marked Attendance",R.drawable.ic_attendance));
        list.add(new DashBoardGridModel("Class Work",R.drawable.ic_classwork));
        list.add(new DashBoardGridModel("Home Work",R.drawable.ic_homework));
        list.add(new DashBoardGridModel("Assembly",R.drawable.ic_assignment));
        list.add(new DashBoardGridModel("Doubt List",R.drawable.ic_activities));
        list.add(new DashBoardGridModel("Class Teacher Chat",R.drawable.ic_remarks));
        list.add(new DashBoardGridModel("Principal Chat",R.drawable.ic_notification));
        list.add(new DashBoardGridModel("Logout",R.drawable.ic_power));



        adapter= new TeacherDashboardGrid(AdminDashboard.this, list);
        dash.setAdapter(adapter);
        dash.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Until the config has come, or when it failed or came short, only Logout works.
                if (position < 8 && data2.size() < 18) {
                    Toast.makeText(AdminDashboard.this, "Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(position==0) {

                    // Checking the name as well as the status means that if entries arrive in
                    // another order, the tile shows a toast instead of opening a screen under
                    // another feature's switch.
                    if ((data2.get(3).getCON_F().equals("ATTENDANCE")) && data2.get(3).getSTATUS_A().equals("true")) {

                        Intent intent = new Intent(AdminDashboard.this, AdminMarkAttendence.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(AdminDashboard.this, "Contact with adminr", Toast.LENGTH_SHORT).show();
                    }

                }

                else if(position==1) {

                    // Marked Attendance uses the same index-3 ATTENDANCE entry as Mark Attendance,
                    // so one switch controls both tiles.
                    if ((data2.get(3).getCON_F().equals("ATTENDANCE")) && data2.get(3).getSTATUS_A().equals("true")) {


                        Intent intent = new Intent(AdminDashboard.this, ShowAttendence.class);
                        startActivity(intent);
                    }

                    else {
                        Toast.makeText(AdminDashboard.this,"Contact with admin",Toast.LENGTH_SHORT).show();

                    }
                }
                else if(position==2)
               {

                   // Class Work is gated by entry 0, which must be named CLASSWORK.
                   if ((data2.get(0).getCON_F().equals("CLASSWORK")) && data2.get(0).getSTATUS_A().equals("true")) {


                       Intent intent = new Intent(AdminDashboard.this, ShowClassWorkActivity.class);
                       startActivity(intent);
                   }

                   else {
                    Toast.makeText(AdminDashboard.this,"Contact with adminr",Toast.LENGTH_SHORT).show();

                }
               }

                else if(position==3)
                {

                    // Home Work is gated by entry 1, named HOMEWORK.
                    if ((data2.get(1).getCON_F().equals("HOMEWORK")) && data2.get(1).getSTATUS_A().equals("true")) {


                        Intent intent = new Intent(AdminDashboard.this, ShowHomework.class);
                        startActivity(intent);
                    }

                    else {
                        Toast.makeText(AdminDashboard.this,"Contact with adminr",Toast.LENGTH_SHORT).show();

                    }

                }

                else if(position==4)
                {

                    // Example: a tap on Assembly (position 4) with 18 entries passes the guard and
                    // opens UploadAssembly only if entry 16 is named u_assmb and its status is
                    // exactly the string "true"; "TRUE" or "1" would show the toast.
                    if ((data2.get(16).getCON_F().equals("u_assmb")) && data2.get(16).getSTATUS_A().equals("true")) {


                        Intent intent = new Intent(AdminDashboard.this, UploadAssembly.class);
                        startActivity(intent);
                    }

                    else {
                        Toast.makeText(AdminDashboard.this,"Contact with adminr",Toast.LENGTH_SHORT).show();

                    }

                }


                else if(position==5)
                {

                    // Doubt List reads entry 9, which must be named DOUBT.
                    if ((data2.get(9).getCON_F().equals("DOUBT")) && data2.get(9).getSTATUS_A().equals("true")) {


                        Intent intent = new Intent(AdminDashboard.this, MsgListTeacherActivity.class);
                        startActivity(intent);
                    }

                    else {
                        Toast.makeText(AdminDashboard.this,"Contact with adminr",Toast.LENGTH_SHORT).show();

                    }
                   }

                    else if(position==6)
                    {
                        // Class Teacher Chat reads entry 15, named cl_msg.
                        if ((data2.get(15).getCON_F().equals("cl_msg")) && data2.get(15).getSTATUS_A().equals("true")) {



                            Intent intent = new Intent(AdminDashboard.this, TotalClassClassTeacher.class);
                            startActivity(intent);
                        }

                        else {
                            Toast.makeText(AdminDashboard.this,"Contact with adminr",Toast.LENGTH_SHORT).show();

                        }


               }

                    else if(position==7)
                    {



                        // Principal Chat reads entry 17, the highest index used, which is why the
                        // guard requires 18 entries.
                        if ((data2.get(17).getCON_F().equals("principal")) && data2.get(17).getSTATUS_A().equals("true")) {


                            Intent intent = new Intent(AdminDashboard.this, TotalClassPrincipal.class);
                            startActivity(intent);
                        }

                        else {
                            Toast.makeText(AdminDashboard.this,"Contact with adminr",Toast.LENGTH_SHORT).show();

                        }


                    }

                   else if(position==8)
                    {
                        // commit writes synchronously, so every key in myprefs, including
                        // username, is gone before LoginActivity starts; finish then removes the
                        // dashboard from the back stack.
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("myprefs", MODE_PRIVATE);
                        sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent(AdminDashboard.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
        });
    }


    /**
     * Sends the config request with no parameters through the queue from ApplicationApi. On a
     * success reply it copies each entry's status and name into data2 in server order, which the
     * fixed-index tile checks depend on; on a non-success reply or an error it hides the spinner
     * and shows a toast, leaving data2 as it was.
     */
    private void getconf(){
        ApiDataPoster restRequest = new ApiDataPoster<ConfigModel>(ApiUrl.staconf,
                ConfigModel.class, new Response.Listener<ConfigModel>() {

            @Override
            public void onResponse(ConfigModel response) {

                // Either a "200" code or a "Success" status counts as success.
                if (response.getOK() .equals("200")|| response.getStatus().equals("Success"))
                {
                    Staffconfig[] configs = response.getStaffconfig();

                    for(int i = 0; i < configs.length; i++) {
                        // Only the status and name are kept, the two fields the tile checks read.
                        data2.add(new Staffconfig(configs[i].getSTATUS_A(), configs[i].getCON_F()));
                    }

                    progress.hide();
                } else {
                    progress.hide();
                    Toast.makeText(AdminDashboard.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }

            }

        }, new Response.ErrorListener() {

            // data2 stays empty, so the tiles answer "Please wait".
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(AdminDashboard.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }

        }, getEventParmst());
        ApplicationApi.getRequestQueue().add(restRequest);

    }


    /**
     * Returns a new empty map on each call, so the config request carries no parameters.
     */
    private HashMap<String, String> getEventParmst()
    {
        HashMap<String, String> param_new = new HashMap<String, String>();
        return param_new;
    }
}
