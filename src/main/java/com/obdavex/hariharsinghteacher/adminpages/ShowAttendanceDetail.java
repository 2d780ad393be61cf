/*
 * Builds today's date as an unpadded year-month-day string and posts it as ab_date to the admin
 * attendance endpoint. It copies every returned record into data. It then keeps in data1 the
 * records whose class and section equal ShowAttendence.a1 and a2, which are set when a row is
 * tapped in ShowAttendence, and shows data1 through MarkedAdminAdapter. pdate must be set before
 * gettorderdetail runs, because getEventParmst reads it when the request is built.
 */
package com.obdavex.hariharsinghteacher.adminpages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.MarkedAdminAdapter;
import com.obdavex.hariharsinghteacher.model.ADMINATTENDANCE;
import com.obdavex.hariharsinghteacher.model.AttendenceModelss;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ShowAttendanceDetail extends AppCompatActivity {
    ProgressDialog progress;

    ListView matt;
    /**
     * Every record from the reply, in reply order. Used only for the class and section test.
     */
    ArrayList<ADMINATTENDANCE>data;
    /**
     * The records for the tapped class and section. This is the list the adapter shows.
     */
    ArrayList<ADMINATTENDANCE>data1;
    /**
     * Static, and overwritten each time onCreate runs. It holds the date most recently sent as
     * ab_date.
     */
    public static  String pdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_attendance_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance Detail");

        matt=findViewById(R.id.matt);
        data=new ArrayList<>();
        data1=new ArrayList<>();


        Date d=Calendar.getInstance().getTime();
        // The pattern gives day and month without leading zeros, for example "5-3-" followed by
        // the year, for day 5 of month 3.
        SimpleDateFormat df2 = new SimpleDateFormat("d-M-yyyy");
        String date = df2.format(d);
        String[] parts=date.split("-");
        String dd=parts[0];
        String mm=parts[1];
        String yy=parts[2];
        // The split parts are reordered into year-month-day. Day 5 of month 3 becomes the year
        // followed by "-3-5". No zero padding is added here, unlike the classwork and homework
        // screens.
        pdate=yy +"-"+ mm +"-"+ dd;
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        // Setting Message
        progress.setMessage("Wait!!");
        // Progress Dialog Style Spinner
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Display Progress Dialog
        progress.show();
        // Runs after pdate is computed, because the request parameters read it.
        gettorderdetail();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void gettorderdetail() {
        ApiDataPoster apiDataPoster = new ApiDataPoster<AttendenceModelss>(ApiUrl.adtm,AttendenceModelss.class,new Response.Listener<AttendenceModelss>() {
            @Override
            public void onResponse(AttendenceModelss response) {
                if ((response.getOK().equals("200")) || (response.getStatus().equals("Success"))) {
                    ADMINATTENDANCE[] arc = response.getADMINATTENDANCE();
                    // The spinner is hidden only in this branch. The failure branch and the error
                    // listener show a toast without hiding it.
                    progress.hide();

                    for (int i = 0; i < arc.length; i++) {
                        data.add(new ADMINATTENDANCE(arc[i].getSname(),arc[i].getClass_n(),arc[i].getComp_id(),arc[i].getC_roll_no(),arc[i].getAB_TYPE(),arc[i].getSection_n(),arc[i].getClass_id()));

                    }


                    // ShowAttendence.a1 and a2 must be non-null here, since equals is called on
                    // them. Records with a null class or section simply fail the match.
                    for (int k=0;k<data.size();k++){
                        if(ShowAttendence.a1.equals(data.get(k).getClass_n()) && ShowAttendence.a2.equals(data.get(k).getSection_n())){
                            // arc[k] is the same record as data.get(k), because data was empty
                            // before the copy loop and received arc in order. Each match is copied
                            // again from arc with the same seven fields.
                            data1.add(new ADMINATTENDANCE(arc[k].getSname(),arc[k].getClass_n(),arc[k].getComp_id(),arc[k].getC_roll_no(),arc[k].getAB_TYPE(),arc[k].getSection_n(),arc[k].getClass_id()));
                        }

                    }

                    MarkedAdminAdapter acca = new MarkedAdminAdapter(ShowAttendanceDetail.this,data1);

                    matt.setAdapter(acca);

                }
                else{

                    // On a reply that fails the status check, data1 stays empty and no adapter is
                    // set.
                    Toast.makeText(ShowAttendanceDetail.this,"No Data Found",Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShowAttendanceDetail.this, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getEventParmst());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    private HashMap<String, String> getEventParmst()
        {
            HashMap<String, String> params = new HashMap<>();

            // ab_date is the only parameter, using the unpadded pdate built in onCreate.
            params.put("ab_date",pdate);

            return params;
        }
}
