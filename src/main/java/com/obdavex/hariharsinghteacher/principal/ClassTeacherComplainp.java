/*
 * Shows the principal the class teacher complaints, filtered to a chosen class and section.
 * onCreate starts two requests. gettorderdetail loads every complaint of type 1 into data11
 * without showing it. getcls fills the class spinner, and its selection drives getsec for the
 * section spinner. The submit button checks the choices and calls getmsg, which filters data11 on
 * the device instead of asking the server again. So the complaint list must have arrived before a
 * submit shows results, and the chosen class and section sit in static fields shared by the
 * listeners and getmsg.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ClassTeacherComplainAdapter;
import com.obdavex.hariharsinghteacher.adapter.StClassAdapter;
import com.obdavex.hariharsinghteacher.adapter.StSecAdapter;
import com.obdavex.hariharsinghteacher.model.Allclass;
import com.obdavex.hariharsinghteacher.model.Allsection;
import com.obdavex.hariharsinghteacher.model.ComplainListModel;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.Techcomplaint;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ClassTeacherComplainp extends AppCompatActivity {

    /**
     * Static, so these values outlive the activity instance; sscls and sstd are written by the
     * spinner listeners and read by the submit check and getmsg.
     */
    public static String sstd, pdate, ssub, sscls;
    Spinner st_sec, st_class;
    ListView lv;
    Button submit;
    ProgressDialog progress;
    ArrayList<Allclass> data1;
    ArrayList<Allsection> data2;
    /**
     * data11 keeps every complaint fetched once at startup; data21 is the filtered copy shown in
     * the list and rebuilt on each submit.
     */
    ArrayList<Techcomplaint> data11;
    ArrayList<Techcomplaint> data21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_teacher_complain);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Class Teacher Chat");

        st_sec = (Spinner) findViewById(R.id.st_sec);
        st_class = (Spinner) findViewById(R.id.st_class);
        submit = (Button) findViewById(R.id.submit);
        lv = (ListView) findViewById(R.id.lv);
        data11 = new ArrayList<>();
        data21 = new ArrayList<>();

        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is hidden by the complaints request on any outcome, or by a successful class
        // load, whichever comes first.
        progress.show();


        // The complaints request starts before data1 and data2 exist, which works because its
        // callback only touches data11; data1 must be created before getcls adds its placeholder.
        gettorderdetail();
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        getcls();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Position indexes straight into data1, and the placeholder at index 0 yields
                // "Select Class", which still triggers a section fetch.
                sscls = data1.get(position).getClass_n();
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                sstd = data2.get(position).getSection();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null means no selection callback has run yet; the placeholder text must match
                // the entries added in getcls and getsec for the check to reject them.
                if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(ClassTeacherComplainp.this, "Please Select Class", Toast.LENGTH_SHORT).show();
                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(ClassTeacherComplainp.this, "Please Select Section", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the filtered list is cleared; data11 stays intact, so each submit
                    // filters the same startup data and nothing is fetched again.
                    data21.clear();

                    lv.setAdapter(null);
                    getmsg();
                }
            }

        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getcls() {
        // The placeholder goes first so it stays at index 0; data1 is never cleared, so getcls
        // runs once per activity, from onCreate.
        data1.add(new Allclass("Select Class"));
        ApiDataPoster request = new ApiDataPoster<>(ApiUrl.getcls, StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allclass data[] = response.getAllclass();
                    for (int i = 0; i < data.length; i++) {
                        data1.add(new Allclass(data[i].getClass_n()));
                    }
                    // Only the success path hides the dialog here; on a non-success or error
                    // response it stays until the complaints request hides it or the user cancels
                    // it.
                    progress.hide();
                    StClassAdapter adapter = new StClassAdapter(ClassTeacherComplainp.this, data1);
                    st_class.setAdapter(adapter);

                } else {
                    Toast.makeText(ClassTeacherComplainp.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ClassTeacherComplainp.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsc());
        ApplicationApi.getRequestQueue().add(request);

    }

    /**
     * The class list request posts no parameters.
     */
    private HashMap<String, String> getEventParmsc() {


        HashMap<String, String> params = new HashMap<String, String>();

        return params;
    }


    private void getsec(String cls) {
        // Reset before the request is sent, so sections of the previous class never remain and the
        // placeholder returns to index 0.
        data2.clear();
        data2.add(new Allsection("Select Section"));
        ApiDataPoster request = new ApiDataPoster<>(ApiUrl.getsec, StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allsection data[] = response.getAllsection();
                    for (int i = 0; i < data.length; i++) {
                        data2.add(new Allsection(data[i].getSection()));
                    }

                    StSecAdapter adapter = new StSecAdapter(ClassTeacherComplainp.this, data2);
                    st_sec.setAdapter(adapter);
                } else {
                    Toast.makeText(ClassTeacherComplainp.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ClassTeacherComplainp.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsse(cls));
        ApplicationApi.getRequestQueue().add(request);

    }

    private HashMap<String, String> getEventParmsse(String cls) {


        HashMap<String, String> params = new HashMap<String, String>();
        // The section request sends the class under the key "class".
        params.put("class", cls);

        return params;
    }


    private void gettorderdetail() {


        ApiDataPoster apiDataPoster = new ApiDataPoster<>(ApiUrl.tcmpl, ComplainListModel.class, new Response.Listener<ComplainListModel>() {
            @Override
            public void onResponse(ComplainListModel response) {
                // A response is accepted when either the OK code is "200" or the status is
                // "Success"; nothing is displayed here, because getmsg filters and shows the data
                // later.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Techcomplaint da[] = response.getTechcomplaint();
                    for (int i = 0; i < da.length; i++) {
                        // Each complaint is copied with its comments, subject, Sname, class,
                        // COMP_ID, section and DATE1, the same fields getmsg copies again when
                        // filtering.
                        data11.add(new Techcomplaint(da[i].getComments(), da[i].getSUBJECT_NAME(), da[i].getSname(), da[i].getClass_n(), da[i].getCOMP_ID(), da[i].getSection(), da[i].getDATE1()));
                    }
                    progress.hide();

                } else {
                    // A non-success response leaves data11 empty without any toast, so every later
                    // submit shows an empty list.
                    progress.hide();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(ClassTeacherComplainp.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(apiDataPoster);


    }

    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params = new HashMap<String, String>();
        // c_type "1" is the only parameter and no class or section is sent; the class and section
        // filter is applied by getmsg on the device.
        params.put("c_type", "1");

        return params;
    }

    // filters the loaded complaints by the selected class and section
    public void getmsg() {
        // Matching uses exact, case-sensitive equals on both fields, and sscls and sstd must be
        // non-null, as the submit check ensures. For example, with complaints for class X section
        // A, X section B and X section A, choosing X and A copies the first and third.
        for (int i = 0; i < data11.size(); i++) {
            if (sscls.equals(data11.get(i).getClass_n()) && sstd.equals(data11.get(i).getSection())) {
                data21.add(new Techcomplaint(data11.get(i).getComments(), data11.get(i).getSUBJECT_NAME(), data11.get(i).getSname(), data11.get(i).getClass_n(), data11.get(i).getCOMP_ID(), data11.get(i).getSection(), data11.get(i).getDATE1()));
            }
        }
        // Reversing shows the last matching complaint from the server first; in the example above,
        // the third complaint appears above the first.
        Collections.reverse(data21);
        ClassTeacherComplainAdapter adapter = new ClassTeacherComplainAdapter(this, data21);
        lv.setAdapter(adapter);
    }

}
