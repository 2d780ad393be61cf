/*
 * Shows the activities recorded for a class the teacher picks from a spinner. On create, a
 * spinner-style dialog appears and getcls posts a request with no parameters for the class list;
 * its reply fills data1 after a placeholder entry and binds it to the spinner. Each spinner
 * selection replaces the dialog and calls gettorderdetail with the chosen class name. That reply
 * fills data in reversed order and binds it to the list view. The progress field is shared, and
 * whichever callback finishes hides the dialog it holds at that moment.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ActivitiesAdapter;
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

public class Activities extends AppCompatActivity {

    /**
     * Shared by all callbacks; a selection replaces it with a new dialog, so a late callback hides
     * the newest dialog rather than the one shown when its request started.
     */
    android.app.ProgressDialog progress;
    Spinner st_class;

    /**
     * Holds the activities of the selected class that back the list view; data1 holds the spinner
     * entries, and its index equals the spinner position.
     */
    ArrayList<Classact> data;
    ArrayList<Allclass> data1;
    ActivitiesAdapter adapter;
    ListView eventss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Activity Calender");

        progress = new android.app.ProgressDialog(Activities.this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Shown before the class list is requested; the callbacks of getcls hide it on success, on
        // a failure status and on a network error.
        progress.show();

        st_class=(Spinner)findViewById(R.id.st_class);
        eventss = (ListView) findViewById(R.id.lvs);

        data=new ArrayList<>();
        data1=new ArrayList<>();
        getcls();

        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection shows its own dialog, in place of the one before, and the
                // callbacks of the selected class's request hide it.
                progress.hide();
                progress = new android.app.ProgressDialog(Activities.this);
                progress.setTitle("Please Wait....");
                progress.setMessage("Wait!!");
                progress.setCancelable(true);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.show();

                // The position indexes data1 directly because the spinner adapter is built from
                // data1, so position 0 sends the placeholder text "Select Class" as the class
                // name.
                gettorderdetail(data1.get(position).getClass_n());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the placeholder before the request, so the server's classes start at spinner position
     * 1.
     */
    private void getcls() {

        // First spinner entry is a placeholder prompt
        data1.add(new Allclass("Select Class"));

        ApiDataPoster postRequest = new ApiDataPoster(ApiUrl.getcls, StaffClassModel.class,
                new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel response) {
                        // Either marker is enough, so a reply with OK "500" and status "Success"
                        // still fills the spinner.
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Allclass[] classes = response.getAllclass();
                            for (int a = 0; a < classes.length; a++) {
                                // Only the class name is copied into each new entry; other fields
                                // of the server's objects are not kept.
                                data1.add(new Allclass(classes[a].getClass_n()));
                            }

                            StClassAdapter classAdapter = new StClassAdapter(
                                    Activities.this,
                                    data1);
                            st_class.setAdapter(classAdapter);
                            progress.hide();
                        } else {
                            progress.hide();
                            Toast.makeText(Activities.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                // The toast shows the VolleyError's string form, not a message meant for users.
                Toast.makeText(Activities.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());

        // Add the request to the RequestQueue.
        ApplicationApi.getRequestQueue().add(postRequest);

    }

    /**
     * The class list request sends an empty parameter map.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> parms = new HashMap<>();
        return parms;
    }

    /**
     * The class name is final so the callbacks can compare it with the current selection and drop
     * stale replies.
     */
    private void gettorderdetail(final String cls) {

        ApiDataPoster postRequest = new ApiDataPoster(ApiUrl.activitiess, EventModels.class,
                new Response.Listener<EventModels>() {
                    @Override
                    public void onResponse(EventModels response) {
                        // The reply of a class chosen before the one now selected is dropped.
                        if (!cls.equals(data1.get(st_class.getSelectedItemPosition()).getClass_n())) {
                            return;
                        }
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            // Cleared as the reply comes, so results from an earlier selection are
                            // not mixed in.
                            data.clear();
                            Classact[] activities = response.getClassact();
                            for (int a = 0; a < activities.length; a++) {
                                data.add(new Classact(activities[a].getActivity(), activities[a].getRemark(), activities[a].getAct_date()));
                            }
                            // Reverses the server's order, so activities received as A, B, C are
                            // listed as C, B, A.
                            Collections.reverse(data);

                            // A new adapter is made on each reply, so the list view never keeps an
                            // adapter bound to an earlier selection.
                            adapter = new ActivitiesAdapter(Activities.this, data);
                            eventss.setAdapter(adapter);

                            progress.hide();
                        } else {
                            // On a failure status, data and the list view are left as they were,
                            // so the previously loaded class's activities stay visible.
                            progress.hide();
                            Toast.makeText(Activities.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(Activities.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmst(cls));

        // Add the request to the RequestQueue.
        ApplicationApi.getRequestQueue().add(postRequest);


    }

    /**
     * Sends the selected class name under the key "Class", the only parameter of the activities
     * request.
     */
    private HashMap<String, String> getEventParmst(String cls) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("Class", cls);
        return parms;
    }

}
