/*
 * Shows today's attendance records for one class and section, read from ShowAttendencep's static
 * selectedClass and selectedSection. onCreate formats today's date into pdate, shows a spinner and
 * posts the date as ab_date. The response is copied whole into data and then filtered into data1
 * by exact class and section match, and only data1 reaches the list adapter.
 */
package com.obdavex.hariharsinghteacher.principal;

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

public class ShowAttendanceDetailp extends AppCompatActivity {
    ProgressDialog progress;
    ListView matt;
    /**
     * Public static and separate from ShowAttendencep.pdate; recomputed from the device clock each
     * time this screen is created.
     */
    public static String pdate;
    ArrayList<ADMINATTENDANCE> data;
    ArrayList<ADMINATTENDANCE> data1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_attendance_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance Detail");
        matt=(ListView)findViewById(R.id.matt);
        data=new ArrayList<>();
        data1=new ArrayList<>();
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
        String formattedDate = df.format(c);
        String[] bda=formattedDate.split("-");
        // The date is formatted without zero padding and then reordered to year-month-day, so day
        // 5 of month 3 gives year-3-5, not year-03-05.
        pdate=bda[2]+"-"+bda[1]+"-"+bda[0];
        progress= new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        // Runs after pdate is set because getEventParmst() reads it when the request is built.
        gettorderdetail();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void gettorderdetail() {
        ApiDataPoster<AttendenceModelss> req = new ApiDataPoster<AttendenceModelss>(ApiUrl.adtm, AttendenceModelss.class,
                new Response.Listener<AttendenceModelss>() {
                    @Override
                    public void onResponse(AttendenceModelss attendenceModel) {
                        if (attendenceModel.getOK().equals("200") || attendenceModel.getStatus().equals("Success")) {
                            ADMINATTENDANCE[] adminattendance = attendenceModel.getADMINATTENDANCE();
                            progress.hide();

                            for (int i=0;i<adminattendance.length;i++){
                                // Integer.valueOf throws NumberFormatException for a class_id that
                                // is not a plain decimal integer, which ends the listener before
                                // the list is shown.
                                data.add(new ADMINATTENDANCE(adminattendance[i].getSname(),
                                        adminattendance[i].getClass_n(),
                                        adminattendance[i].getComp_id(),
                                        adminattendance[i].getC_roll_no(),
                                        adminattendance[i].getAB_TYPE(),
                                        adminattendance[i].getSection_n(),
                                        Integer.valueOf(adminattendance[i].getClass_id())
                                        ));
                            }
                            // Loops over data but copies from adminattendance[i]; the indices line
                            // up because data was filled from that same array, in the same order,
                            // just above.
                            for (int i=0;i<data.size(); i++){
                                // Exact, case-sensitive match on both fields. This screen relies
                                // on being opened from ShowAttendencep's item click, which sets
                                // both static fields first.
                                if (ShowAttendencep.selectedClass.equals(data.get(i).getClass_n() ) && ShowAttendencep.selectedSection.equals( data.get(i).getSection_n())){
                                    data1.add(new ADMINATTENDANCE(
                                            adminattendance[i].getSname(),
                                            adminattendance[i].getClass_n(),
                                            adminattendance[i].getComp_id(),
                                            adminattendance[i].getC_roll_no(),
                                            adminattendance[i].getAB_TYPE(),
                                            adminattendance[i].getSection_n(),
                                            Integer.valueOf(adminattendance[i].getClass_id())
                                    ));
                                }
                            }
                            // When nothing matches, data1 is empty and the list shows no rows,
                            // with no message.
                            MarkedAdminAdapter adapter= new MarkedAdminAdapter(ShowAttendanceDetailp.this,data1);
                            matt.setAdapter(adapter);


                        }
                        else {
                            Toast.makeText(ShowAttendanceDetailp.this, "No Data Found", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ShowAttendanceDetailp.this, String.valueOf(error),
                                Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmst());
        ApplicationApi.getRequestQueue().add(req);
    }

    private HashMap<String, String> getEventParmst() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The server is asked only for this date's records; rows for every class come back, and
        // the class and section filtering happens on the device.
        hashMap.put("ab_date",pdate);
        return hashMap;

    }
}
