/*
 * A screen that lets the user pick a class and see that class's calendar activities. On start it
 * shows a progress dialog and posts for the class list. That list fills the class spinner behind a
 * "Select Class" entry, and picking an item stores the class name in the static sscls. Submit
 * checks that a real class is chosen, clears the current list and posts the class name. The reply
 * is shown in reverse of server order. Both requests go through the shared queue from
 * ApplicationApi and update views in their listeners.
 */
package com.obdavex.hariharsinghteacher.principal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ActivitiesAdapters;
import com.obdavex.hariharsinghteacher.adapter.StClassAdapter;
import com.obdavex.hariharsinghteacher.model.Allclass;
import com.obdavex.hariharsinghteacher.model.Classact;
import com.obdavex.hariharsinghteacher.model.EventModels;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ActivitiesCalander extends AppCompatActivity {
    Spinner st_class, st_sec;
    Button submit;
    /**
     * Static, so the chosen class stays set after this screen closes, and a later visit starts
     * with it.
     */
    public static String sscls, sstd, ssub, pdate;
    ProgressDialog progress;
    ActivitiesAdapters adapter;
    ArrayList<Classact> data;
    /**
     * Class spinner rows. Index 0 is always the "Select Class" placeholder, so spinner position k
     * maps straight to data1.get(k).
     */
    ArrayList<Allclass> data1;
    ListView eventss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_calander);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Calender Activity");
        st_class = (Spinner) findViewById(R.id.st_class);
        submit = (Button) findViewById(R.id.savhwb);
        data1 = new ArrayList<>();
        progress = new ProgressDialog(this);
        progress.setTitle("Fetching.....");
        progress.setMessage("Please Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // This dialog is hidden by the class-list listener once the spinner has been filled.
        progress.show();
        getcls();

        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 yields the placeholder text, which the submit check rejects. Position
                // 2 yields the second class from the server, because the placeholder shifts every
                // server entry by one.
                sscls = data1.get(position).getClass_n();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eventss = (ListView) findViewById(R.id.eventss);
        data = new ArrayList<Classact>();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects the placeholder, and no class at all before the class list has come.
                if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(ActivitiesCalander.this, "Please Select Class", Toast.LENGTH_SHORT).show();

                } else {
                    // A fresh dialog replaces the field, so the fetch listener hides this one.
                    progress = new ProgressDialog(ActivitiesCalander.this);
                    progress.setTitle("Fetching.....");
                    progress.setMessage("Please Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    // The response listener appends to data, so without this clear a second submit
                    // would show both batches. Detaching the adapter empties the view while the
                    // request runs.
                    data.clear();
                    eventss.setAdapter(null);
                    gettorderdetail(sscls, "");
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getcls() {
        // The placeholder goes in first so that server classes start at index 1.
        data1.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> volleyRequest = new ApiDataPoster<StaffClassModel>(ApiUrl.getcls,
                StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {

                // A reply counts as success if either the OK code is "200" or the Status is
                // "Success"; either one alone is enough.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allclass[] classes = response.getAllclass();
                    for (int i = 0; i < classes.length; i++) {
                        data1.add(new Allclass(classes[i].getClass_n()));
                    }
                    progress.hide();
                    StClassAdapter adapter = new StClassAdapter(ActivitiesCalander.this, data1);
                    st_class.setAdapter(adapter);
                } else {
                    Toast.makeText(ActivitiesCalander.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivitiesCalander.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsc());
        RequestQueue requestQueue = ApplicationApi.getRequestQueue();
        requestQueue.add(volleyRequest);

    }

    /**
     * An empty map, so the class list is requested with no form fields.
     */
    private HashMap<String, String> getEventParmsc() {
        HashMap<String, String> params = new HashMap<String, String>();

        return params;
    }

    private void gettorderdetail(String cls, String date) {
        ApiDataPoster<EventModels> volleyRequest = new ApiDataPoster<EventModels>(ApiUrl.activitiess,
                EventModels.class, new Response.Listener<EventModels>() {
            @Override
            public void onResponse(EventModels response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Classact[] activities = response.getClassact();
                    for (int i = 0; i < activities.length; i++) {
                        data.add(new Classact(activities[i].getActivity(), activities[i].getRemark(), activities[i].getAct_date()));
                    }
                    // Reversing puts the server's last item first, so replies a, b, c appear as c,
                    // b, a.
                    Collections.reverse(data);
                    adapter = new ActivitiesAdapters(ActivitiesCalander.this, data);
                    eventss.setAdapter(adapter);
                    progress.hide();
                } else {
                    progress.hide();
                    Toast.makeText(ActivitiesCalander.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivitiesCalander.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms(cls, date));
        RequestQueue requestQueue = ApplicationApi.getRequestQueue();
        requestQueue.add(volleyRequest);
    }

    private HashMap<String, String> getEventParms(String cls, String date) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the class name is sent, under the key "Class".
        params.put("Class", cls);
        return params;
    }
}
