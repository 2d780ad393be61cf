/*
 * Lists the classes and sections returned for today's date and opens the attendance detail for the
 * one tapped. onCreate shows a spinner, wires the list click, computes pdate and posts it as
 * ab_date. The response fills data2, and a MarkedAdapters is built over it. A tap copies that
 * row's class and section into the static selectedClass and selectedSection, which
 * ShowAttendanceDetailp reads, and then starts that screen.
 */
package com.obdavex.hariharsinghteacher.principal;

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

public class ShowAttendencep extends AppCompatActivity implements View.OnClickListener {
    int  dd,mm,yy,tdd,tmm,tyy;
    String date1,date2,date3,date4,dd1,dd2,mm1,mm2,yy1,yy2,tdd1,tdd2,tmm1,tmm2,tyy1,tyy2;
    ProgressDialog progress;
    ListView matt;
    String u_class,u_section,scl_code;
    String teacherid,teacherauto;
    /**
     * Static so ShowAttendanceDetailp can read the selection without Intent extras; they keep the
     * last tap's values for the life of the process.
     */
    public static String selectedClass,selectedSection,pdate;
    ArrayList<ADMINCLASS> data2;
    ArrayList<ADMINATTENDANCE> data3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_attendence);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Marked Attendance List");
        matt=(ListView)findViewById(R.id.matt);
        progress= new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        // Registered before data2 is created. This works because no rows exist to tap until the
        // response builds the adapter over a filled data2.
        matt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data2 directly because the adapter is built over this same
                // list.
                selectedClass=data2.get(position).getClass_n();
                selectedSection=data2.get(position).getSection_n();
                Intent intent= new Intent(ShowAttendencep.this,ShowAttendanceDetailp.class);
                startActivity(intent);
            }
        });
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
        String formattedDate = df.format(c);
        String[] bda=formattedDate.split("-");
        // Uses the same year-month-day reordering without zero padding as the detail screen, so
        // day 5 of month 3 gives year-3-5. It must run before gettorderdetaila() because
        // getEventParmsta() reads pdate.
        pdate=bda[2]+"-"+bda[1]+"-"+bda[0];
        data2=new ArrayList<>();
        data3=new ArrayList<>();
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
     * Pads to two digits: 7 gives "07" and 12 stays "12". Every value up to 9, negatives included,
     * gets a leading "0", so -3 gives "0-3".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
    private void gettorderdetaila() {
        ApiDataPoster<Admincls> req = new ApiDataPoster<Admincls>(ApiUrl.adtc, Admincls.class,
                new Response.Listener<Admincls>() {
                    @Override
                    public void onResponse(Admincls admincls) {
                        if (admincls.getOK().equals("200") || admincls.getStatus().equals("Success")) {
                            ADMINCLASS[] adminclass= admincls.getADMINCLASS();
                            progress.hide();

                            for (int i=0;i<adminclass.length;i++){
                                // Keeps server order and copies class_n, class_id and section_n
                                // into new objects.
                                data2.add(new ADMINCLASS(adminclass[i].getClass_n(),
                                        adminclass[i].getClass_id(),
                                        adminclass[i].getSection_n()
                                ));
                            }
                            progress.hide();
                            MarkedAdapters adapter= new MarkedAdapters(ShowAttendencep.this,data2);
                            matt.setAdapter(adapter);
                        }
                        else {
                            Toast.makeText(ShowAttendencep.this, "No Data Found", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ShowAttendencep.this, String.valueOf(error),
                                Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmsta());
        ApplicationApi.getRequestQueue().add(req);
    }
    private HashMap<String, String> getEventParmsta() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Sends today's date, as computed in onCreate, as the only form field.
        hashMap.put("ab_date",pdate);
        return hashMap;

    }
}
