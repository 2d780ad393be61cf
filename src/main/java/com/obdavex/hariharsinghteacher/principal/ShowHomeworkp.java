/*
 * Lists the classes that have homework for today's date and opens HomeworkDetailp for the one
 * tapped. onCreate turns today's date into a zero-padded yyyy-MM-dd string in static pdate, shows
 * a spinner dialog and queues a Volley POST that sends only that date. A successful reply fills
 * data2 and sets the ListView adapter. A tap copies the row's class and section names into public
 * static fields, where other classes can read them, before the next screen starts.
 */
package com.obdavex.hariharsinghteacher.principal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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

public class ShowHomeworkp extends AppCompatActivity {
    ListView matt;
    ProgressDialog progress;
    /**
     * Rows from the reply in list order, so an item's position in the ListView is also its index
     * here.
     */
    ArrayList<Homeclass> data2;

    /**
     * sscls, sstd and ssub are never assigned in this class; the other fields are filled in
     * onCreate and on a tap.
     */
    public static String pdate, sscls, sstd, ssub, selectedClassName, selectedSectionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_homework);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Show Homework");

        matt = (ListView) findViewById(R.id.matt);
        data2 = new ArrayList<>();
        Date c = Calendar.getInstance().getTime();
        // Day and month come without leading zeros in d-M-yyyy, so each is parsed and padded when
        // below 10; a day of 9 and a month of 11 give 09 and 11.
        SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
        String strDate = df.format(c);
        String arr1[] = strDate.split("-");
        String day = arr1[0];
        String month = arr1[1];
        String year = arr1[2];
        int intday = Integer.valueOf(day);
        if (intday < 10) {
            day = "0" + day;
        }
        int intmonth = Integer.valueOf(month);
        if (intmonth < 10) {
            month = "0" + month;
        }
        // Assembled as year-month-day to match the form the request sends in date1.
        pdate = year + "-" + month + "-" + day;
        progress = new ProgressDialog(ShowHomeworkp.this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        // The user can cancel the spinner with back, so it can close before any reply arrives.
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        // pdate was set just above, and getEventParmsta reads it while this request is being
        // built.
        gettorderdetaila();

        matt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row at the tapped position supplies both names, and the Intent below carries
                // no extras.
                selectedClassName = data2.get(position).getClass_n();
                selectedSectionName = data2.get(position).getSection_n();

                Intent i = new Intent(ShowHomeworkp.this, HomeworkDetailp.class);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void gettorderdetaila() {
        ApiDataPoster apiDataPost = new ApiDataPoster<>(
                ApiUrl.adhwc, AdminHomeworkModel.class,
                new Response.Listener<AdminHomeworkModel>() {
                    @Override
                    public void onResponse(AdminHomeworkModel data) {
                        // Success is either an OK of 200 or a Status of Success; any other reply
                        // gives a No Data Found toast.
                        if (data.getOK().equals("200") || data.getStatus().equals("Success")) {
                            Homeclass[] myListData = data.getHomeclass();

                            progress.hide();
                            for (int i = 0; i < myListData.length; i++) {

                                // Each Homeclass is rebuilt from the reply's class name, class id
                                // and section name and appended.
                                data2.add(new Homeclass(myListData[i].getClass_n(), myListData[i].getClass_id(), myListData[i].getSection_n()));
                            }

                            progress.hide();
                            HomeWorkClassAdapter adapter = new HomeWorkClassAdapter(ShowHomeworkp.this,
                                    data2);
                            // Set once after the loop, so the adapter sees every row of the reply.
                            matt.setAdapter(adapter);

                        } else {
                            Toast.makeText(ShowHomeworkp.this, "No Data Found", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or parse failures are shown as the error's string in a toast.
                        Toast.makeText(ShowHomeworkp.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmsta()
        );
        ApplicationApi.getRequestQueue().add(apiDataPost);
    }

    /**
     * Sends one field, date1, set to today's date in yyyy-MM-dd form.
     */
    private HashMap<String, String> getEventParmsta() {
        // Map your params here
        HashMap<String, String> params = new HashMap<>();
        params.put("date1", pdate);
        return params;
    }
}
