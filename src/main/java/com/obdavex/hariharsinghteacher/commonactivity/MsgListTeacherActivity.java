/*
 * Shows a spinner, fetches a list of teachers from the teacher-name endpoint with an empty
 * parameter map, and fills the ListView with the result. onCreate creates data2 before it queues
 * the request, because the response listener appends to that list and the click listener reads
 * from it. Tapping a row copies that teacher's value into the static selectedTeacher and then
 * opens TechesrMsgListDetailc. The static pdate is rebuilt from today's date, year first, each
 * time the screen is created.
 */
package com.obdavex.hariharsinghteacher.commonactivity;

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
import com.obdavex.hariharsinghteacher.adapter.TeacherListAdapter;
import com.obdavex.hariharsinghteacher.model.MsgTeachname;
import com.obdavex.hariharsinghteacher.model.Teachername;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MsgListTeacherActivity extends AppCompatActivity {
    ListView matt;
    String scl_code,date1,date2,date3,date4,mm1,yy1,dd1,mm2,yy2,dd2,tmm1,tyy1,tdd1,tmm2,tyy2,tdd2;
    int dd,mm,yy,tdd,tmm,tyy;
    String teacherid;
    String u_class,u_section,teacherauto;
    ArrayList<Teachername> data2;
    ProgressDialog progress;
    /**
     * Public static, so the values outlive this screen: selectedTeacher is written on each row tap
     * just before the next screen starts, and pdate on each onCreate.
     */
    public static String selectedTeacher, pdate,selectedValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list_teacher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Teacher List");
        matt=(ListView)findViewById(R.id.matt);
        progress = new ProgressDialog(MsgListTeacherActivity.this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        // Back can dismiss the spinner, but nothing cancels the request, so the list still fills
        // when the response arrives.
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        matt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes data2 directly, which holds because the adapter shows this
                // same list in the order it was filled.
                selectedTeacher = data2.get(position).getTeacher();
                Intent intent = new Intent(MsgListTeacherActivity.this, TechesrMsgListDetailc.class);
                startActivity(intent);
            }
        });

        Date c = Calendar.getInstance().getTime();
        // The date is formatted without zero padding and its parts are then swapped: day 5 of
        // month 3 splits into "5", "3" and the year, and pdate becomes the year followed by
        // "-3-5".
        SimpleDateFormat df2 = new SimpleDateFormat("d-M-yyyy");
        String formattedDate2 = df2.format(c);
        String[] datesepa=formattedDate2.split("-");
        String d1=datesepa[0];
        String m1=datesepa[1];
        String y1=datesepa[2];
        pdate=y1+"-"+m1+"-"+d1;

        // Created before the request is queued, since the response listener adds to it.
        data2=new ArrayList<Teachername>();
        gettorderdetaila();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Pads one-digit values to two characters: 7 becomes "07", 0 becomes "00", and 12 stays "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }
    private void gettorderdetaila() {
        // Queues a request whose success listener fills the list and whose error listener shows
        // the error's text; both paths hide the spinner.
        ApiDataPoster<MsgTeachname> poster = new ApiDataPoster<MsgTeachname>(ApiUrl.teachername, MsgTeachname.class,
                new Response.Listener<MsgTeachname>() {
                    @Override
                    public void onResponse(MsgTeachname response) {
                        // Either a "200" code or a "Success" status is accepted
                        if (!response.getOK().equals("200") &&
                                !response.getStatus().equals("Success")) {
                            // On rejection the spinner is hidden, and data2 and the ListView keep
                            // whatever they held before.
                            progress.hide();
                            Toast.makeText(MsgListTeacherActivity.this,"No Data Found",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Teachername[] sch = response.getTeachername();
                        progress.hide();
                        // Each server entry is copied into a new Teachername holding only its
                        // staff name and teacher value, kept in server order.
                        for (int i = 0; i < sch.length; i++) {
                            Teachername nw = sch[i];
                            data2.add(new Teachername(nw.getStaff_name(),nw.getTeacher()));
                        }
                        progress.hide();

                        // The adapter is attached only after the loop, so the ListView first shows
                        // rows once every entry is in data2.
                        TeacherListAdapter adapter = new TeacherListAdapter(MsgListTeacherActivity.this,data2);
                        matt.setAdapter(adapter);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(MsgListTeacherActivity.this,String.valueOf(error),Toast.LENGTH_SHORT).show();

            }
        }, getEventParmsta());
        ApplicationApi.getRequestQueue().add(poster);
    }
    /**
     * Returns a new empty map on each call, so the request carries no parameters.
     */
    private HashMap<String, String> getEventParmsta() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }
}
