/*
 * A screen where the user picks a class and then a section, and then sees the class activities
 * recorded for that pair. Start-up posts for the class list. Choosing a class stores it in the
 * static sscls and posts for that class's sections, which refill the section spinner. Choosing a
 * section stores it in sstd. The button checks both picks, then posts them and lists the returned
 * activities in reverse of server order. Each stage depends on the one before: the section request
 * needs a class name, and the activity request reads both static fields when it is built.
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
import com.obdavex.hariharsinghteacher.adapter.ClassActivityAdapter;
import com.obdavex.hariharsinghteacher.adapter.StClassAdapter;
import com.obdavex.hariharsinghteacher.adapter.StSecAdapter;
import com.obdavex.hariharsinghteacher.model.Allclass;
import com.obdavex.hariharsinghteacher.model.Allsection;
import com.obdavex.hariharsinghteacher.model.ClassActivityModels;
import com.obdavex.hariharsinghteacher.model.Classactiv;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ClassActivityPrincipal extends AppCompatActivity {
    Spinner st_sec, st_class;
    /**
     * data1 and data2 each hold a placeholder at index 0, so spinner positions index them
     * directly.
     */
    ArrayList<Allclass> data1;
    ArrayList<Allsection> data2;
    ArrayList<Classactiv> data;
    ProgressDialog progress;
    /**
     * Static, so the class and section picks stay set across instances of this screen.
     */
    public static String sstd, stdid, sscls, ssub;
    ListView lv;
    Button savhwb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_principal);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Class Activity");
        st_sec = (Spinner) findViewById(R.id.st_sec);
        st_class = (Spinner) findViewById(R.id.st_class);
        lv = (ListView) findViewById(R.id.lv);
        savhwb = (Button) findViewById(R.id.savhwb);
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data = new ArrayList<Classactiv>();
        progress = new ProgressDialog(ClassActivityPrincipal.this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Hidden by the class-list listener on success, on a not-found reply and on error alike.
        progress.show();
        getcls();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sscls = data1.get(position).getClass_n();
                // Runs on every class selection, the placeholder included. Each call rebuilds the
                // section list for the chosen class.
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same offset as the class spinner: position 0 is the "Select Section"
                // placeholder, and later positions are the server's sections in order.
                sstd = data2.get(position).getSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        savhwb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Class is checked before section. Both must be chosen to fetch.
                if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(ClassActivityPrincipal.this, "Please select class", Toast.LENGTH_SHORT).show();
                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(ClassActivityPrincipal.this, "Please select section", Toast.LENGTH_SHORT).show();
                } else {
                    // The response listener appends to data, so old rows are dropped first and the
                    // view is detached while the request runs.
                    data.clear();
                    lv.setAdapter(null);
                    gettorderdetails();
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
        data1.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> volleyRequest = new ApiDataPoster<StaffClassModel>(ApiUrl.getcls,
                StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {

                // Success when either the OK code is "200" or the Status is "Success".
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allclass[] classes = response.getAllclass();
                    for (int i = 0; i < classes.length; i++) {
                        data1.add(new Allclass(classes[i].getClass_n()));
                    }
                    StClassAdapter adapter = new StClassAdapter(ClassActivityPrincipal.this, data1);
                    st_class.setAdapter(adapter);
                    progress.hide();
                } else {
                    progress.hide();
                    Toast.makeText(ClassActivityPrincipal.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(ClassActivityPrincipal.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        RequestQueue requestQueue = ApplicationApi.getRequestQueue();
        requestQueue.add(volleyRequest);

    }

    /**
     * No fields, because the class list request carries no form body.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params = new HashMap<String, String>();
        return params;
    }

    private void getsec(String clas) {
        // Clearing here drops the previous class's sections before the new ones arrive. The
        // placeholder is re-added at index 0 so that positions still line up.
        data2.clear();
        data2.add(new Allsection("Select Section"));
        ApiDataPoster<StaffsectionModel> volleyRequest = new ApiDataPoster<StaffsectionModel>(ApiUrl.getsec,
                StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {

                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allsection[] sections = response.getAllsection();
                    for (int i = 0; i < sections.length; i++) {
                        data2.add(new Allsection(sections[i].getSection()));
                    }
                    StSecAdapter adapter = new StSecAdapter(ClassActivityPrincipal.this, data2);
                    // A new adapter on each reply makes the spinner show the refreshed list.
                    st_sec.setAdapter(adapter);
                } else {
                    Toast.makeText(ClassActivityPrincipal.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ClassActivityPrincipal.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmse(clas));
        RequestQueue requestQueue = ApplicationApi.getRequestQueue();
        requestQueue.add(volleyRequest);
    }

    private HashMap<String, String> getEventParmse(String clas) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sections are requested with the lowercase key "class", unlike the "class_n" key the
        // activity request uses.
        params.put("class", clas);
        return params;
    }

    private void gettorderdetails() {
        ApiDataPoster<ClassActivityModels> volleyRequest = new ApiDataPoster<ClassActivityModels>(ApiUrl.clacts,
                ClassActivityModels.class, new Response.Listener<ClassActivityModels>() {
            @Override
            public void onResponse(ClassActivityModels response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Classactiv[] activities = response.getClassactiv();
                    for (int i = 0; i < activities.length; i++) {
                        // Each parsed activity is copied into a new Classactiv that carries its
                        // four image fields, name, detail and date, in the argument order the
                        // constructor takes.
                        data.add(new Classactiv(activities[i].getAIMG4(), activities[i].getAIMG2(), activities[i].getAIMG3(), activities[i].getAIMG1(), activities[i].getACT_NAME(), activities[i].getDETAIL(), activities[i].getADATE()));
                    }
                    progress.hide();
                    // Shown in reverse of server order, so items x, y, z are listed as z, y, x.
                    Collections.reverse(data);
                    ClassActivityAdapter adapter = new ClassActivityAdapter(ClassActivityPrincipal.this, data);
                    lv.setAdapter(adapter);
                } else {
                    progress.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(ClassActivityPrincipal.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmss());
        RequestQueue requestQueue = ApplicationApi.getRequestQueue();
        requestQueue.add(volleyRequest);
    }

    private HashMap<String, String> getEventParmss() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Reads the static picks at the moment the request is built, so changing a spinner after
        // submit does not alter a request that is already queued.
        params.put("class_n", sscls);
        params.put("section_n", sstd);
        return params;
    }
}
