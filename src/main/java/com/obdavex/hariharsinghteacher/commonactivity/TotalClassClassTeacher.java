/*
 * Lists every class returned by the all-classes endpoint and lets the user pick one to open
 * ClassTeacherComplain. onCreate shows a spinner, sets the click listener, creates data2 and then
 * queues the request; the response listener copies each class into data2 and attaches the adapter.
 * A tap writes the chosen class name and section to public static fields before it starts the next
 * screen, so those fields hold the latest choice. A rejected response or a network error hides the
 * spinner and shows a toast.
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
import com.obdavex.hariharsinghteacher.adapter.ClassListAdapter;
import com.obdavex.hariharsinghteacher.adminpages.ClassTeacherComplain;
import com.obdavex.hariharsinghteacher.model.Aclass;
import com.obdavex.hariharsinghteacher.model.Allclassst;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class TotalClassClassTeacher extends AppCompatActivity {
    ListView matt;
    ProgressDialog progress;
    ArrayList<Allclassst> data2;
    /**
     * Static, so they keep the last tapped class after this screen closes; every tap overwrites
     * both.
     */
    public static String selectedClassName,selectedSection,pdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_class_class_teacher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Class List");
        matt=(ListView)findViewById(R.id.matt);
        progress = new ProgressDialog(TotalClassClassTeacher.this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        // Back can dismiss the spinner, but the request keeps running and still fills the list.
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        matt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes data2 directly, which holds because the adapter shows this same
                // list in the same order.
                selectedClassName = data2.get(position).getClass_n();
                selectedSection = data2.get(position).getSection();

                Intent intent = new Intent(TotalClassClassTeacher.this, ClassTeacherComplain.class);
                startActivity(intent);
            }
        });
        // Must be created before the request is queued, since the response listener adds to it.
        data2=new ArrayList<Allclassst>();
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
    private void gettorderdetaila() {
        ApiDataPoster<Aclass> poster = new ApiDataPoster<Aclass>(ApiUrl.allcls, Aclass.class,
                new Response.Listener<Aclass>() {
                    @Override
                    public void onResponse(Aclass response) {
                        // Rejected only when the code is not "200" and the status is also not
                        // "Success"; either one alone is enough to accept the response.
                        if (!response.getOK().equals("200") &&
                                !response.getStatus().equals("Success")) {
                            progress.hide();
                            Toast.makeText(TotalClassClassTeacher.this,"No Data Found",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Allclassst[] sch = response.getAllclassst();
                        progress.hide();
                        for (int i = 0; i < sch.length; i++) {
                            Allclassst nw = sch[i];
                            // Each class is copied into a new Allclassst with its class_n,
                            // class_id and section values, kept in server order.
                            data2.add(new Allclassst(nw.getClass_n(),nw.getClass_id(),nw.getSection()));
                        }
                        progress.hide();

                        // The adapter is attached only after the loop, over the filled list.
                        ClassListAdapter adapter = new ClassListAdapter(TotalClassClassTeacher.this,data2);
                        matt.setAdapter(adapter);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(TotalClassClassTeacher.this,String.valueOf(error),Toast.LENGTH_SHORT).show();

            }
        }, getEventParmsta());
        ApplicationApi.getRequestQueue().add(poster);
    }
    /**
     * A fresh empty map on each call, so the request sends no parameters.
     */
    private HashMap<String, String> getEventParmsta() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }
}
