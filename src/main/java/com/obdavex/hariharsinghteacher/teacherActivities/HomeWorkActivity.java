/*
 * Shows the homework list for the signed-in teacher. onCreate stores today's date and the
 * dashboard's class and section in static fields, then requests ApiUrl.homeworklist with the
 * teacher id. A success reply sets a HomeWorkAdapter over data, with a vertical
 * LinearLayoutManager, on the RecyclerView. The save button iterates over HomeWorkAdapter's static
 * editModelArrayList. uploadhw posts one homework entry to ApiUrl.uphw with the parameter map
 * built by the eight-argument getEventParms.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.HomeWorkAdapter;
import com.obdavex.hariharsinghteacher.model.HomeworkListModel;
import com.obdavex.hariharsinghteacher.model.Homeworklist;
import com.obdavex.hariharsinghteacher.model.LeaveModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class HomeWorkActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView homework;
    Button savhwb;
    /**
     * Static, so these values are shared by every instance. onCreate overwrites them on each
     * visit.
     */
    public static String stdclass, stdsec, pdate;
    /**
     * The list the RecyclerView adapter is built over. It is created empty in onCreate.
     */
    ArrayList<Homeworklist> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Homework");

        homework = (RecyclerView) findViewById(R.id.homework);
        savhwb = (Button) findViewById(R.id.savhwb);
        savhwb.setOnClickListener(this);
        data = new ArrayList<>();

        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Formatted as four-digit year, two-digit month and two-digit day, separated by hyphens.
        pdate = df.format(c);

        // The reply is handled only after onCreate returns, so stdclass and stdsec are already set
        // by the time the response listener runs.
        gettorderdetail(TeacherDashboard.staffid);

        stdclass = TeacherDashboard.clss;
        stdsec = TeacherDashboard.secst;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /////////////////////////////////////Get homework list API ///////////////////////////////////////////////
    private void gettorderdetail(final String teacherId) {
        ApiDataPoster mainRequest = new ApiDataPoster<HomeworkListModel>(
                ApiUrl.homeworklist,
                HomeworkListModel.class,
                new com.android.volley.Response.Listener<HomeworkListModel>() {
                    @Override
                    public void onResponse(HomeworkListModel response) {
                        // Either a "200" success code or a "Success" message counts. Any other
                        // reply shows "No Data Found".
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            Homeworklist[] homeworks = response.getHomeworklist();
                            for (int i = 0; i < homeworks.length; i++) {
                            }
                            // A RecyclerView lays out no items until it has a layout manager, so
                            // both the adapter and the vertical LinearLayoutManager are set here.
                            HomeWorkAdapter hAdapter = new HomeWorkAdapter(HomeWorkActivity.this, data);
                            homework.setAdapter(hAdapter);
                            homework.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                        } else {
                            Toast.makeText(HomeWorkActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network or parse errors are shown as the error's text.
                Toast.makeText(HomeWorkActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms(teacherId));

        ApplicationApi.getRequestQueue().add(mainRequest);

    }

    /**
     * This overload sends only the teacher id, under "teacher".
     */
    private HashMap<String, String> getEventParms(String teacherId) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("teacher", teacherId);

        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.savhwb:

                for (int i = 0; i < HomeWorkAdapter.editModelArrayList.size(); i++) {
                }
                break;
        }
    }

    /////////////////////////////////////Upload homework ///////////////////////////////////////////////

    private void uploadhw(final String clss, final String section, final String subject, final String ddate, final String hwtitle, final String hw, final String pdate, final String ints1) {

        // Posts one homework entry to ApiUrl.uphw. The date passed as pdate is sent under
        // "filename", and ints1 is sent under "ints1".
        ApiDataPoster mainRequest = new ApiDataPoster<LeaveModel>(
                ApiUrl.uphw,
                LeaveModel.class,
                new com.android.volley.Response.Listener<LeaveModel>() {
                    @Override
                    public void onResponse(LeaveModel response) {

                        // A success reply shows nothing. Only a non-success reply shows the
                        // "error" toast.
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {



                        } else {
                            Toast.makeText(HomeWorkActivity.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(HomeWorkActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms(clss, section, subject, ddate, hwtitle, hw, pdate, ints1));

        ApplicationApi.getRequestQueue().add(mainRequest);
    }

    /**
     * An overload of the one-argument getEventParms, chosen by argument count. The due date goes
     * under "date1", the title under "h_title" and the homework text under "t1".
     */
    private HashMap<String, String> getEventParms(String clss, String section, String subject, String ddate, String hwtitle, String hw, String pdate, String ints1) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("class_n", clss);
        params.put("section_n", section);
        params.put("subject_n", subject);
        params.put("date1", ddate);
        params.put("h_title", hwtitle);
        params.put("t1", hw);
        params.put("filename", pdate);
        params.put("ints1", ints1);


        return params;
    }
}
