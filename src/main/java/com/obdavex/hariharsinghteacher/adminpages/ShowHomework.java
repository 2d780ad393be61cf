/*
 * Builds today's date as a zero-padded year-month-day string and posts it as date1 to the admin
 * homework endpoint. It shows the returned class and section pairs through HomeWorkClassAdapter. A
 * tap on a row copies that row's class name and section into the static a1 and a2 and starts
 * HomeworkDetail. onCreate fixes the order: data2 is created, pdate is built, the request is
 * queued, and the click listener is attached.
 */
package com.obdavex.hariharsinghteacher.adminpages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.HomeWorkClassAdapter;
import com.obdavex.hariharsinghteacher.model.AdminHomeworkModel;
import com.obdavex.hariharsinghteacher.model.Homeclass;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ShowHomework extends AppCompatActivity {

    ProgressDialog progress;

    ListView matt;
    /**
     * Receives the returned class entries and is also the list the adapter shows, so row positions
     * match its indexes.
     */
    ArrayList<Homeclass>data2;

    public static  String ssub;
    /**
     * Assigned only in the click handler. Together with a2, it keeps the last tapped row's class
     * name after HomeworkDetail is started.
     */
    public static String a1;
    /**
     * Static, and replaced on every onCreate with the padded date that getEventParmsta sends.
     */
    public static  String pdate;

    public static String sscls;

    public static String sstd;

    public static String a2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_homework);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Homework");
        matt=findViewById(R.id.matt);
        data2=new ArrayList<>();
        Date d=Calendar.getInstance().getTime();
        // Day and month come out without leading zeros here, for example "5-3-" followed by the
        // year.
        SimpleDateFormat df2 = new SimpleDateFormat("d-M-yyyy");
        String date = df2.format(d);
        String[] parts=date.split("-");
        String dd=parts[0];
        String mm=parts[1];
        String yy=parts[2];

        String d2=dd;
        String m2=mm;
        // Days and months 1 to 9 get a leading zero. 10 and above are kept as they are.
        if(Integer.valueOf(dd) < 10){
            d2 = "0"+dd;
        }
        if(Integer.valueOf(mm) <10){
            m2 = "0"+mm;
        }
        // Day 5 of month 3 ends up as the year followed by "-03-05", matching the form the
        // classwork screen sends.
        pdate = yy +"-"+ m2 +"-"+ d2;

        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        // Setting Message
        progress.setMessage("Wait!!");
        // Progress Dialog Style Spinner
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Display Progress Dialog
        progress.show();

        // Queued after pdate is final, since getEventParmsta reads it while the request is
        // constructed.
        gettorderdetaila();

        matt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly on data2, which is the list the adapter was
                // built on.
                a1=data2.get(position).getClass_n();
                a2=data2.get(position).getSection_n();

                Intent intent=new Intent(ShowHomework.this,HomeworkDetail.class);
                startActivity(intent);
            }
        });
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


    private void gettorderdetaila() {
        ApiDataPoster apiDataPoster = new ApiDataPoster<AdminHomeworkModel>(ApiUrl.adhwc, AdminHomeworkModel.class, new Response.Listener<AdminHomeworkModel>() {
            @Override
            public void onResponse(AdminHomeworkModel response) {
                // Success means OK equals "200" or, failing that, status equals "Success".
                if ((response.getOK().equals("200")) || (response.getStatus().equals("Success"))) {
                    Homeclass[] arc = response.getHomeclass();
                    progress.hide();

                    for (int i = 0; i < arc.length; i++) {
                        // Each entry keeps three fields: class name, class id and section name.
                        data2.add(new Homeclass(arc[i].getClass_n(),arc[i].getClass_id(),arc[i].getSection_n()));

                    }

                    progress.hide();

                    HomeWorkClassAdapter acca = new HomeWorkClassAdapter(ShowHomework.this,data2);

                    matt.setAdapter(acca);

                }
                else{

                    // If the status check fails, a "No Data Found" toast appears and no adapter is
                    // attached.
                    Toast.makeText(ShowHomework.this,"No Data Found",Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShowHomework.this, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsta());
        ApplicationApi.getRequestQueue().add(apiDataPoster);


    }
    private HashMap<String, String> getEventParmsta()
    {
        HashMap<String, String> params = new HashMap<>();

        // date1 is the only key sent, with the padded pdate built in onCreate.
        params.put("date1", pdate);

        return params;
    }
}
