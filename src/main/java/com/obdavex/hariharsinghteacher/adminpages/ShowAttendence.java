/*
 * Posts today's date as ab_date to the admin class endpoint and lists the returned class and
 * section pairs through MarkedAdapters. Tapping a row stores that row's class name and section in
 * the static a1 and a2, then opens ShowAttendanceDetail, which filters its own attendance records
 * against those two values. The order matters: pdate and data2 are set before the request, data2
 * fills when the reply arrives, and a tap reads data2 at the tapped position.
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
import com.obdavex.hariharsinghteacher.adapter.MarkedAdapters;
import com.obdavex.hariharsinghteacher.model.ADMINATTENDANCE;
import com.obdavex.hariharsinghteacher.model.ADMINCLASS;
import com.obdavex.hariharsinghteacher.model.Admincls;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ShowAttendence extends AppCompatActivity implements View.OnClickListener {
    ProgressDialog progress;

    ListView matt;
    /**
     * Filled from the reply and handed to the adapter as the same list object, so a row position
     * indexes straight into it.
     */
    ArrayList<ADMINCLASS>data2;
    ArrayList<ADMINATTENDANCE>data3;
    int dd,mm,yy,tdd,tmm,tyy;
    String dd1,mm1,yy1,tdd1,tmm1,tyy1;
    String date1,date2,date3,date4;
    String teacherid,teacherauto,u_class,u_section,scl_code;
    String dd2,mm2,yy2,tdd2,tmm2,tyy2;
    /**
     * Static and separate from ShowAttendanceDetail.pdate, though both are built from the same
     * date pattern.
     */
    public static  String pdate;
    /**
     * Written only in the item click listener. ShowAttendanceDetail reads a1 together with a2 to
     * choose which records to show.
     */
    public static String a1;
    public static String a2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_attendence);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Marked Attendance List");

        matt=findViewById(R.id.matt);
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        // Setting Message
        progress.setMessage("Wait!!");
        // Progress Dialog Style Spinner
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Display Progress Dialog
        progress.show();

        // Registered before data2 is created. Rows only exist after the adapter is set in the
        // response listener, so no tap can reach a null list.
        matt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data2 directly, because the adapter was built on data2 itself.
                a1=data2.get(position).getClass_n();
                a2=data2.get(position).getSection_n();
                Intent intent=new Intent(ShowAttendence.this,ShowAttendanceDetail.class);
                startActivity(intent);
            }
        });

        Date d=Calendar.getInstance().getTime();
        SimpleDateFormat df2 = new SimpleDateFormat("d-M-yyyy");
        String date = df2.format(d);
        String[] parts=date.split("-");
        String dd=parts[0];
        String mm=parts[1];
        String yy=parts[2];
        // Gives the same unpadded year-month-day form as ShowAttendanceDetail, for example the
        // year followed by "-3-5" for day 5 of month 3.
        ShowAttendence.pdate =yy +"-"+ mm +"-"+ dd;

        data2=new ArrayList<>();
        data3=new ArrayList<>();


        // Called after data2 exists, because the response listener appends to it.
        gettorderdetaila();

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


    /**
     * Pads single digits with a leading zero: 7 gives "07", while 12 stays "12".
     */
    public String checkDigit(int number)
    {
        return number<=9?"0"+number:String.valueOf(number);
    }
    @Override
    public void onClick(View v)
    {
        int id=v.getId();


    }

    private void gettorderdetaila() {
        ApiDataPoster apiDataPoster = new ApiDataPoster<Admincls>(ApiUrl.adtc, Admincls.class, new Response.Listener<Admincls>() {
            @Override
            public void onResponse(Admincls response) {
                // Either a "200" OK or a "Success" status is accepted. getStatus is only read when
                // OK is not "200".
                if ((response.getOK().equals("200")) || (response.getStatus().equals("Success"))) {
                    ADMINCLASS[] arc = response.getADMINCLASS();
                    progress.hide();

                    for (int i = 0; i < arc.length; i++) {
                        // Keeps three fields of each returned class entry: class name, class id
                        // and section name.
                        data2.add(new ADMINCLASS(arc[i].getClass_n(),arc[i].getClass_id(),arc[i].getSection_n()));

                    }

                    progress.hide();

                    MarkedAdapters acca = new MarkedAdapters(ShowAttendence.this,data2);

                    matt.setAdapter(acca);

                }
                else{

                    // On a reply that fails the status check, only a toast is shown and the list
                    // stays empty.
                    Toast.makeText(ShowAttendence.this,"No Data Found",Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShowAttendence.this, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsta());
        ApplicationApi.getRequestQueue().add(apiDataPoster);


    }
    private HashMap<String, String> getEventParmsta()
    {
        HashMap<String, String> params = new HashMap<>();

        // ab_date is the only parameter sent.
        params.put("ab_date", pdate);

        return params;
    }


}
