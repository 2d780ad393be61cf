/*
 * Lets the user view one type of complaint filtered by class and section. onCreate shows a spinner
 * dialog and starts two requests at once: one loads all complaints with c_type "2" into
 * complaintList, and the other fills the class spinner. Picking a class sends a section request
 * for that class, and picking a section only stores it. The submit button checks both choices, and
 * then getmsg filters the already loaded complaintList in memory and shows the matches. The chosen
 * class and section are kept in public static fields, so other classes can read them.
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

public class PrincipalChatp extends AppCompatActivity {
    ListView complaintListView;
    ArrayList<Techcomplaint> complaintList;
    ArrayList<Techcomplaint> filteredComplaints;
    ProgressDialog progress;
    ArrayList<Allclass> classList;
    ArrayList<Allsection> sectionList;
    /**
     * Class chosen in the class spinner, read by the submit check and by getmsg. It is static, so
     * a value from an earlier visit to this screen stays until a new selection replaces it.
     */
    public static String sscls, ssub;
    /**
     * Section chosen in the section spinner; it has the same static lifetime as sscls.
     */
    public static String sstd;
    Spinner st_sec, st_class;
    Button submit;
    public static String pdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_chat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Principal Chat");
        st_sec = (Spinner) findViewById(R.id.st_sec);
        st_class = (Spinner) findViewById(R.id.st_class);
        submit = (Button) findViewById(R.id.submit);
        complaintListView = (ListView) findViewById(R.id.lv);
        complaintList = new ArrayList<>();
        filteredComplaints = new ArrayList<>();
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The complaint request hides the dialog in every outcome, and a successful class request
        // also hides it, whichever reply arrives first.
        progress.show();
        gettorderdetail();
        classList = new ArrayList<>();
        sectionList = new ArrayList<>();
        getcls();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position maps straight to classList because the adapter was built
                // from that same list, with the placeholder at index 0. Android also fires this
                // callback when the adapter is first set, so the placeholder "Select Class" is
                // sent to the section request as well.
                sscls = classList.get(position).getClass_n();
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The section is only stored here; nothing is fetched until submit is pressed.
                sstd = sectionList.get(position).getSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder texts count as no choice, and the null checks cover a press
                // before a spinner has reported any selection.
                if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(PrincipalChatp.this, "Please Select Class", Toast.LENGTH_SHORT).show();
                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(PrincipalChatp.this, "Please Select Section", Toast.LENGTH_SHORT).show();
                } else {
                    getmsg();
                }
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

    private void getcls() {
        // The placeholder is added before the request so it stays at position 0, ahead of the
        // classes the server returns.
        classList.add(new Allclass("Select Class"));
        ApiDataPoster request = new ApiDataPoster<>(ApiUrl.getcls, StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                // Either an OK field of "200" or a status of "Success" counts as success; a failed
                // reply only shows a toast and leaves the dialog to the complaint request.
                if (response.getOK().equals("200") || (response.getStatus().equals("Success"))) {
                    Allclass[] classes = response.getAllclass();
                    for (int i = 0; i < classes.length; i++) {
                        classList.add(new Allclass(classes[i].getClass_n()));
                    }
                    progress.hide();
                    StClassAdapter adapter = new StClassAdapter(PrincipalChatp.this, classList);
                    st_class.setAdapter(adapter);
                } else {
                    Toast.makeText(PrincipalChatp.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PrincipalChatp.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsc());
        ApplicationApi.getRequestQueue().add(request);

    }

    /**
     * The class list request sends no parameters.
     */
    private HashMap<String, String> getEventParmsc() {
        HashMap<String, String> parms = new HashMap<>();
        return parms;
    }

    private void getsec(final String selectedClass) {
        // The list is cleared and re-seeded before each request, so a new class choice replaces
        // the old sections instead of appending to them; the server's sections are added when the
        // reply arrives.
        sectionList.clear();
        sectionList.add(new Allsection("Select Section"));
        ApiDataPoster request = new ApiDataPoster<>(ApiUrl.getsec, StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                if (response.getOK().equals("200") || (response.getStatus().equals("Success"))) {
                    Allsection[] sections = response.getAllsection();
                    for (int i = 0; i < sections.length; i++) {
                        sectionList.add(new Allsection(sections[i].getSection()));
                    }
                    StSecAdapter adapter = new StSecAdapter(PrincipalChatp.this, sectionList);
                    st_sec.setAdapter(adapter);

                } else {
                    Toast.makeText(PrincipalChatp.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PrincipalChatp.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsse(selectedClass));
        ApplicationApi.getRequestQueue().add(request);

    }

    private HashMap<String, String> getEventParmsse(String selectedClass) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("class", selectedClass);
        return parms;
    }

    /**
     * Loads the full complaint list once. Because getmsg filters this list in memory, a submit
     * pressed before the reply arrives finds an empty list and shows nothing.
     */
    private void gettorderdetail() {
        ApiDataPoster request = new ApiDataPoster<>(ApiUrl.tcmpl, ComplainListModel.class, new Response.Listener<ComplainListModel>() {
            @Override
            public void onResponse(ComplainListModel response) {
                if (response.getOK().equals("200") || (response.getStatus().equals("Success"))) {
                    Techcomplaint[] complaints = response.getTechcomplaint();
                    for (int i = 0; i < complaints.length; i++) {
                        complaintList.add(new Techcomplaint(complaints[i].getComments(), complaints[i].getSUBJECT_NAME(), complaints[i].getSname(), complaints[i].getClass_n(), complaints[i].getCOMP_ID(), complaints[i].getSection(), complaints[i].getDATE1()));
                    }
                    progress.hide();
                } else {
                    progress.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(PrincipalChatp.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(request);

    }

    private HashMap<String, String> getEventParms() {
        HashMap<String, String> parms = new HashMap<>();
        // Complaint type sent to the server; only complaints of that type arrive in complaintList.
        parms.put("c_type", "2");
        return parms;
    }

    public void getmsg() {
        // Cleared so that each submit shows only the current class and section.
        filteredComplaints.clear();
        for (int i = 0; i < complaintList.size(); i++) {
            // Both the class and the section must equal the spinner values exactly as strings.
            if (sscls.equals(complaintList.get(i).getClass_n()) && sstd.equals(complaintList.get(i).getSection())) {
                filteredComplaints.add(new Techcomplaint(complaintList.get(i).getComments(), complaintList.get(i).getSUBJECT_NAME(), complaintList.get(i).getSname(), complaintList.get(i).getClass_n(), complaintList.get(i).getCOMP_ID(), complaintList.get(i).getSection(), complaintList.get(i).getDATE1()));
            }
        }
        // newest first
        Collections.reverse(filteredComplaints);
        // A new adapter is built on each submit, which replaces whatever the list view showed
        // before.
        ClassTeacherComplainAdapter complainAdapter = new ClassTeacherComplainAdapter(PrincipalChatp.this, filteredComplaints);
        complaintListView.setAdapter(complainAdapter);
    }
}
