/*
 * Builds a student group for one class, section and subject, and saves it as one server record per
 * chosen student. Loading is chained through the spinners. The class list loads at start, picking
 * a class fetches its sections, and picking a section fetches its students into a searchable
 * multi-select. Subjects load once into an autocomplete field. The static sscls and sstd set by
 * those listeners are what onClick validates and sends. Saving turns the ticked "roll.name" labels
 * back into student comp_ids, posts one request per match, and closes the screen once the saving
 * counter returns to zero.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.StClassAdapter;
import com.obdavex.hariharsinghteacher.adapter.StSecAdapter;
import com.obdavex.hariharsinghteacher.model.Allclass;
import com.obdavex.hariharsinghteacher.model.Allsection;
import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.model.GrpInsertModel;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.StudentGroupListModel;
import com.obdavex.hariharsinghteacher.model.Subjecthw;
import com.obdavex.hariharsinghteacher.model.Subjectmaster;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.mylibrary.KeyPairBoolData;
import com.obdavex.mylibrary.MultiSpinnerSearch;
import com.obdavex.mylibrary.SpinnerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CreateGroup extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "CreateGroup";
    AutoCompleteTextView st_sub;
    Spinner st_class, st_sec;
    MultiSpinnerSearch st_student;
    EditText grpname;
    Button savhwb, deletegroup;
    /**
     * data1 and data2 keep a placeholder at index 0, so spinner positions index them directly.
     * data4 holds the current section's students, and data5 holds the labels ticked in st_student.
     */
    ArrayList<Allclass> data1;
    ArrayList<Allsection> data2;
    ArrayList<Subjectmaster> data3;
    ArrayList<Classstu> data4;
    ArrayList<String> data5;
    /**
     * Used only in onClick, to drop duplicate labels from data5.
     */
    HashSet<String> data6;
    ProgressDialog progress;
    /**
     * Holds the comp_id of the most recently matched student. Each uploadgrp call gets it as an
     * argument and builds its parameter map at once, so later changes here don't alter requests
     * already queued.
     */
    public static String stdid;

    /**
     * sscls and sstd are static, so every instance shares them. The null checks in onClick cover
     * the case where no selection has happened yet.
     */
    public static String ssub, sscls, sstd;
    /** Save requests not yet answered with success. */
    int saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Create Group");
        st_sub = (AutoCompleteTextView) findViewById(R.id.st_sub);
        st_sec = (Spinner) findViewById(R.id.st_sec);
        st_class = (Spinner) findViewById(R.id.st_class);
        st_student = (MultiSpinnerSearch) findViewById(R.id.st_student);
        grpname = (EditText) findViewById(R.id.grpname);
        savhwb = (Button) findViewById(R.id.savhwb);
        deletegroup = (Button) findViewById(R.id.deletegroup);

        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        data4 = new ArrayList<>();
        data5 = new ArrayList<>();

        // Created here because getstu clears it, so it must exist before the first section is
        // chosen.
        listArray0 = new ArrayList<>();

        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Only getcls's callbacks hide this dialog; getsub's callbacks show toasts only.
        progress.show();

        // Both requests are queued back to back and may finish in either order. Each callback
        // writes only its own list and view.
        getcls();
        getsub();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "Select Class" placeholder, so sscls can hold that text and
                // getsec is still called with it. onClick rejects it later.
                sscls = data1.get(position).getClass_n();
                getsec(sscls);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // sstd can likewise be "Select Section". getstu clears the previous section's
                // students before asking for the new ones.
                sstd = data2.get(position).getSection();
                getstu(sscls, sstd);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        savhwb.setOnClickListener(this);
        deletegroup.setOnClickListener(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getcls() {
        // Added before the request, so the placeholder stays at index 0 ahead of the server's
        // classes.
        data1.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> apiDataPosterEvent =
                new ApiDataPoster<>(ApiUrl.getcls, StaffClassModel.class, new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel response) {
                        // An OK of "200" alone accepts the response; otherwise the status must be
                        // "Success".
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Allclass[] datas = response.getAllclass();
                            for (int i = 0; i < datas.length; i++) {
                                data1.add(new Allclass(datas[i].getClass_n()));
                            }
                            StClassAdapter classAdapter = new StClassAdapter(CreateGroup.this, data1);
                            st_class.setAdapter(classAdapter);
                            progress.hide();
                        } else {
                            progress.hide();
                            Toast.makeText(CreateGroup.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        Toast.makeText(CreateGroup.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getEventParms());

        ApplicationApi.getRequestQueue().add(apiDataPosterEvent);
    }

    private HashMap<String, String> getEventParms() {

        HashMap<String, String> param = new HashMap<String, String>();
        return param;
    }

    private void getsec(String sscls) {
        // Cleared and re-seeded each time a class is chosen, so positions in st_sec keep matching
        // data2 indexes.
        data2.clear();
        data2.add(new Allsection("Select Section"));
        ApiDataPoster<StaffsectionModel> apiDataPosterEvent =
                new ApiDataPoster<>(ApiUrl.getsec, StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Allsection[] datas = response.getAllsection();
                            for (int i = 0; i < datas.length; i++) {
                                data2.add(new Allsection(datas[i].getSection()));
                            }
                            StSecAdapter sectionAdapter = new StSecAdapter(CreateGroup.this, data2);
                            st_sec.setAdapter(sectionAdapter);

                        } else {
                            Toast.makeText(CreateGroup.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CreateGroup.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmse(sscls));

        ApplicationApi.getRequestQueue().add(apiDataPosterEvent);
    }

    private HashMap<String, String> getEventParmse(String sscls) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("class", sscls);
        return param;
    }

    /**
     * Called only from onCreate, so data3 is filled once and is never cleared.
     */
    private void getsub() {
        ApiDataPoster<Subjecthw> apiDataPosterEvent =
                new ApiDataPoster<>(ApiUrl.clsst, Subjecthw.class, new Response.Listener<Subjecthw>() {
                    @Override
                    public void onResponse(Subjecthw response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {

                            Subjectmaster[] datas = response.getSubjectmaster();
                            for (int i = 0; i < datas.length; i++) {
                                data3.add(new Subjectmaster(datas[i].getSub_name()));
                            }
                            // The autocomplete needs plain strings, so the names are copied out of
                            // data3 in the same order.
                            List<String> newSub = new ArrayList<String>();
                            for (int i = 0; i < data3.size(); i++) {

                                newSub.add(data3.get(i).getSub_name());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>
                                    (CreateGroup.this, android.R.layout.simple_list_item_1, newSub);
                            // Free text is still accepted: onClick only checks that the field is
                            // non-empty, so a subject that is not in this list is sent as typed.
                            st_sub.setAdapter(adapter);


                        } else {
                            Toast.makeText(CreateGroup.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CreateGroup.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmset());

        ApplicationApi.getRequestQueue().add(apiDataPosterEvent);
    }

    private HashMap<String, String> getEventParmset() {

        HashMap<String, String> param = new HashMap<String, String>();
        return param;
    }

    List<KeyPairBoolData> listArray0;

    private void getstu(String sscls, String sstd) {
        // Both lists are emptied before the response arrives, so a failed request leaves no
        // students from the previous section to match.
        data4.clear();
        listArray0.clear();
        ApiDataPoster<StudentGroupListModel> apiDataPosterEvent =
                new ApiDataPoster<>(ApiUrl.grpstu, StudentGroupListModel.class, new Response.Listener<StudentGroupListModel>() {
                    @Override
                    public void onResponse(StudentGroupListModel response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {

                            Classstu[] datas = response.getClassstu();
                            for (int i = 0; i < datas.length; i++) {
                                data4.add(new Classstu(datas[i].getSname(),datas[i].getComp_id(),datas[i].getC_roll_no()));
                            }
                            for (int i = 0; i < data4.size(); i++) {
                                KeyPairBoolData h = new KeyPairBoolData();
                                // Ids run from 1 in server order.
                                h.setId(i+1);

                                // The label is the roll number, a dot, then the name; for example,
                                // roll "7" and name "X" give "7.X". onClick rebuilds the same
                                // string to find the student again, so both places must build it
                                // the same way.
                                h.setName(data4.get(i).getC_roll_no() +"."+data4.get(i).getSname());
                                h.setSelected(false);
                                listArray0.add(h);
                            }
                            st_student.setEmptyTitle("Not Data Found!");
                            st_student.setSearchHint("Find Data");

                            // The listener rebuilds data5 from scratch on each change and keeps
                            // only the labels still ticked.
                            st_student.setItems(listArray0, -1, new SpinnerListener() {
                                @Override
                                public void onItemsSelected(List<KeyPairBoolData> items) {
                                    data5.clear();
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i).isSelected()) {
                                            Log.i(TAG, i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                         data5.add(items.get(i).getName());
                                        }

                                    }

                                }
                            });

                        }
                    }
                }, new Response.ErrorListener() {
                    // Failures here show no message and leave the dialog untouched.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, getEventParmsets(sscls,sstd));

        ApplicationApi.getRequestQueue().add(apiDataPosterEvent);


        }

    /**
     * Class and section are sent together, so the student list belongs to that pair.
     */
    private HashMap<String, String> getEventParmsets(String sscls, String sstd) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("class",sscls);
        param.put("section",sstd);
        return param;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.savhwb:
                // Checks run in this order and stop at the first one that fails: class, section,
                // subject text, group name, then at least one ticked student.
                if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(this, "Please select Class", Toast.LENGTH_SHORT).show();
                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(this, "Please select Section", Toast.LENGTH_SHORT).show();
                } else if (st_sub.getText().toString().equals("")) {
                    Toast.makeText(this, "Please select Subject", Toast.LENGTH_SHORT).show();
                } else if (grpname.getText().toString().equals("")) {
                    Toast.makeText(CreateGroup.this,
                            "Please Enter Group Name", Toast.LENGTH_SHORT).show();
                } else if (data5.size() > 0) {
                    // drop duplicate selections before matching them to students
                    data6 = new HashSet<>();
                    data6.addAll(data5);
                    data5.clear();
                    // A HashSet keeps no order, so data5 comes back in arbitrary order; the
                    // matching below does not depend on that order.
                    data5.addAll(data6);

                    // Each unique selected label is compared with every student's "roll.name"
                    // label. Each match queues its own uploadgrp request carrying that student's
                    // comp_id, so a group of n students costs n requests.
                    saving = 0;
                    for (int i = 0; i < data4.size(); i++) {
                        for (int j =0; j<data5.size(); j++){
                        // Example: with students "1.A" and "2.B" both ticked, two requests go out
                        // and saving reaches 2. Two students sharing one label would both match,
                        // and each would get a request.
                        if (data5.get(j).equals(data4.get(i).getC_roll_no() +"."+ data4.get(i).getSname())) {
                                stdid = data4.get(i).getComp_id();
                            // A new dialog is made for each match, the one before is hidden, and
                            // the field keeps only the last one. Callbacks hide whichever dialog
                            // the field holds when they run.
                            progress.hide();
                            progress = new ProgressDialog(this);
                            progress.setTitle("Please Wait....");
                            progress.setMessage("Wait!!");
                            progress.setCancelable(true);
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.show();
                            // Counted before the request is queued, so the count already includes
                            // this request when its callback runs.
                            saving++;
                            uploadgrp(sscls, sstd, st_sub.getText().toString(),grpname.getText().toString(),stdid);


                        }
                    }     }
                    // "Group Created" and finish() come from the uploadgrp callbacks, once every
                    // request is answered with success. A selection matching none of this
                    // section's students sends nothing.
                    if (saving == 0) {
                        Toast.makeText(this, "Please select student", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please select student", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.deletegroup:
                // Opens GroupStudentList on top of this screen without finishing it.
                startActivity(new Intent(this, GroupStudentList.class));
                break;
        }

    }


    /**
     * Posts one group record for one student. The arguments are copied into the parameter map when
     * the request is built.
     */
    private void uploadgrp(String sscls, String sstd, final String subject, String grpname,String stdid) {
        ApiDataPoster<GrpInsertModel> apiDataPosterEvent =
                new ApiDataPoster<>(ApiUrl.grpsv, GrpInsertModel.class, new Response.Listener<GrpInsertModel>() {

                    @Override
                    public void onResponse(GrpInsertModel response) {
                        // Any of three fields marks success, checked left to right. A match on an
                        // earlier field skips reading the later ones.
                        if (response.getOK().equals("200") || response.getStatus().equals("Success") ||response.getGroupinsert().equals("Insert Successfully")) {

                            progress.hide();
                            // Example: with three saves queued, the first two successes bring
                            // saving to 2 and then 1, and the third brings it to 0; only then does
                            // the screen close. A non-success or error response shows a message
                            // and leaves saving above zero, so the screen stays open.
                            if (--saving == 0) {
                                Toast.makeText(CreateGroup.this, "Group Created", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        } else {
                            progress.hide();
                            Toast.makeText(CreateGroup.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        Toast.makeText(CreateGroup.this, String.valueOf(error), Toast.LENGTH_SHORT).show();

                    }
                }, getEventParmsu(sscls, sstd,subject,grpname,stdid));

        ApplicationApi.getRequestQueue().add(apiDataPosterEvent);
    }

    private HashMap<String, String> getEventParmsu(String sscls, String sstd, String subject, String grpname, String stdid) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("CLASS_N", sscls);
        param.put("SECTION_N", sstd);
        param.put("SUBJECT_NAME", subject);
        param.put("GROUP_NAME", grpname);
        param.put("COMP_ID", stdid);
        // staff_id is read from TeacherDashboard's static field, so it must be set before this
        // screen saves.
        param.put("staff_id", TeacherDashboard.staffid);
        return param;
    }



}
