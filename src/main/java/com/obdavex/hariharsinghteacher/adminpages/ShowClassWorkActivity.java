/*
 * Builds today's date as a zero-padded year-month-day string and posts it as date1 to the admin
 * classwork endpoint. It shows the returned class and section pairs through ClassWorkClassAdapter.
 * Tapping a row stores its class name and section in the static a1 and a2, then starts
 * ClassWorkDetail. pdate must be built before gettorderdetaila, and data2 must exist before the
 * reply is appended to it.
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
import com.obdavex.hariharsinghteacher.adapter.ClassWorkClassAdapter;
import com.obdavex.hariharsinghteacher.model.AdminClassWorkModel;
import com.obdavex.hariharsinghteacher.model.Classwclass;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ShowClassWorkActivity extends AppCompatActivity {
    ProgressDialog progress;
    ListView matt;
    /**
     * The returned class entries, kept as the same list object the adapter holds, so a tapped
     * position indexes straight into it.
     */
    ArrayList<Classwclass>data2;
    public static  String ssub;

    /**
     * Set just before ClassWorkDetail starts. Together with a2, it holds the class name of the
     * last tapped row.
     */
    public static String a1;
    /**
     * Static and overwritten on each onCreate. It holds the padded date most recently sent as
     * date1.
     */
    public static  String pdate;

    public static String a2;
    public static String sscls;

    public static String sstd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Classwork");
        setContentView(R.layout.activity_show_class_work);
        matt=findViewById(R.id.matt);
        data2=new ArrayList<>();
        Date d=Calendar.getInstance().getTime();
        // This pattern yields an unpadded day and month, which the steps below pad to two digits.
        SimpleDateFormat df2 = new SimpleDateFormat("d-M-yyyy");
        String date = df2.format(d);
        String[] parts=date.split("-");
        String dd=parts[0];
        String mm=parts[1];
        String yy=parts[2];

        String d2=dd;
        String m2=mm;
        // Integer.valueOf parses the unpadded part, so only values 1 to 9 get a leading zero.
        if(Integer.valueOf(dd) < 10){
            d2 = "0"+dd;
        }
        if(Integer.valueOf(mm) <10){
            m2 = "0"+mm;
        }
        // For example, day 5 of month 3 gives the year followed by "-03-05", while day 15 of month
        // 11 is left as "-11-15".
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

        // The request is sent before the click listener is set. This works because a tap can only
        // reach rows that exist once the adapter is set.
        gettorderdetaila();

        matt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data2 because the adapter was built on that same list.
                a1=data2.get(position).getClass_n();
                a2=data2.get(position).getSection_n();

                Intent intent=new Intent(ShowClassWorkActivity.this,ClassWorkDetail.class);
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
        ApiDataPoster apiDataPoster = new ApiDataPoster<AdminClassWorkModel>(ApiUrl.adcwc, AdminClassWorkModel.class, new Response.Listener<AdminClassWorkModel>() {
            @Override
            public void onResponse(AdminClassWorkModel response) {
                // The reply counts as a success if either OK is "200" or status is "Success". The
                // status is only read when OK is not "200".
                if ((response.getOK().equals("200")) || (response.getStatus().equals("Success"))) {
                    Classwclass[] arc = response.getClasswclass();
                    progress.hide();

                    for (int i = 0; i < arc.length; i++) {
                        // Each entry is copied as class name, class id and section name.
                        data2.add(new Classwclass(arc[i].getClass_n(),arc[i].getClass_id(),arc[i].getSection_n()));

                    }

                    progress.hide();

                    ClassWorkClassAdapter acca = new ClassWorkClassAdapter(ShowClassWorkActivity.this,data2);

                    matt.setAdapter(acca);

                }
                else{

                    // A reply that fails the status check only raises a toast. The list keeps no
                    // adapter.
                    Toast.makeText(ShowClassWorkActivity.this,"No Data Found",Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShowClassWorkActivity.this, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsta());
        ApplicationApi.getRequestQueue().add(apiDataPoster);


    }
    private HashMap<String, String> getEventParmsta()
    {
        HashMap<String, String> params = new HashMap<>();

        // date1 is the only parameter, carrying the zero-padded pdate from onCreate.
        params.put("date1", pdate);

        return params;
    }
}
