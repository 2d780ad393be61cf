/*
 * Lists the attendance records that the server returns for the logged-in teacher and today's date.
 * onCreate builds today's date into pdate, shows a spinner and calls gettorderdetail. That method
 * posts STAFF_ID and ab_date to ApiUrl.mattd. On an accepted reply it copies each TECHATTENDANCE
 * row into data and binds a MarkedAdapter to the list. A rejected reply or a network error hides
 * the spinner and shows a toast.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.MarkedAdapter;
import com.obdavex.hariharsinghteacher.model.MarkedAttendenceModel;
import com.obdavex.hariharsinghteacher.model.TECHATTENDANCE;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MarkedAttendence extends AppCompatActivity {
    ListView matt;
    ArrayList<TECHATTENDANCE>data;
    ProgressDialog progress;
    /**
     * Public static, so the value outlives this screen and is overwritten each time onCreate runs;
     * getEventParmst reads it when the request is built.
     */
    public static String pdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marked_attendence);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Marked Attendance List");
        matt=(ListView)findViewById(R.id.matt);
        data=new ArrayList<TECHATTENDANCE>();
        //date
        Calendar cal = Calendar.getInstance();
        Date d=cal.getTime();
        // Formatting with d-M-yyyy and splitting on hyphens puts the parts in year-month-day order
        // without zero padding, so day 7 of month 3 gives a pdate ending in "-3-7" rather than
        // "-03-07".
        String datePattern = "d-M-yyyy";
        SimpleDateFormat df = new SimpleDateFormat(datePattern );
        String currentDate = df.format(d);
        String sa[] = currentDate.split( "-" );
        String day = sa[ 0 ];
        String month = sa[ 1 ];
        String year = sa[ 2 ];
        pdate = year+"-"+month+"-"+day;
        progress=new ProgressDialog(MarkedAttendence.this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner goes up before the request is queued, and every callback path below hides
        // it.
        progress.show();
        gettorderdetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void gettorderdetail() {
        ApiDataPoster apiDataPoster = new ApiDataPoster<MarkedAttendenceModel>(ApiUrl.mattd, MarkedAttendenceModel.class, new Response.Listener<MarkedAttendenceModel>() {
            @Override
            public void onResponse(MarkedAttendenceModel response) {

                // Either test accepts the reply: an OK of "200" is enough even when the status
                // differs, and a status of "Success" is enough otherwise.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    TECHATTENDANCE[] techattendance = response.getTECHATTENDANCE();

                    progress.hide();
                    for (int i = 0; i < techattendance.length; i++) {

                        // Each row is rebuilt from its Sname, Comp_id, C_roll_no and AB_TYPE
                        // values. An accepted reply with an empty array leaves the list empty and
                        // shows no "No Data Found" toast.
                        data.add(new TECHATTENDANCE(techattendance[i].getSname(),techattendance[i].getComp_id(),techattendance[i].getC_roll_no(),techattendance[i].getAB_TYPE()));
                    }
                    MarkedAdapter adapter= new MarkedAdapter(MarkedAttendence.this,data);
                    matt.setAdapter(adapter);


                } else {
                    progress.hide();
                    Toast.makeText(MarkedAttendence.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(MarkedAttendence.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmst());

        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    /**
     * STAFF_ID comes from TeacherDashboard.staffid, which that activity's onCreate fills from
     * preferences. ab_date is pdate, so onCreate has to set pdate before gettorderdetail runs.
     */
    private HashMap<String, String> getEventParmst() {

        HashMap<String, String> params = new HashMap<>();
        params.put("STAFF_ID",TeacherDashboard.staffid);
        params.put("ab_date",pdate);


        return params;
    }
}
