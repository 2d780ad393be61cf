/*
 * Lets the user pick a class, section, subject and group, then lists that group's students,
 * loading each choice list from the server. onCreate fires three independent requests: staff names
 * for the teacher box, classes for the class spinner and subjects for the subject box. Picking a
 * class loads its sections, each subject edit asks for the groups of the current class, section
 * and subject, and picking a group asks for its students. The picks are kept in public static
 * fields (sscls, sstd, ssub, grpn), and later requests read them together with teacherid, so the
 * order class, section, subject, group decides what is sent.
 */
package com.obdavex.hariharsinghteacher.adminpages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.GrpStudntAdapter;
import com.obdavex.hariharsinghteacher.adapter.StClassAdapter;
import com.obdavex.hariharsinghteacher.adapter.StGroupAdapter;
import com.obdavex.hariharsinghteacher.adapter.StSecAdapter;
import com.obdavex.hariharsinghteacher.model.Allclass;
import com.obdavex.hariharsinghteacher.model.Allsection;
import com.obdavex.hariharsinghteacher.model.Allstaffdetail;
import com.obdavex.hariharsinghteacher.model.GroupModels;
import com.obdavex.hariharsinghteacher.model.GroupStudentdetail;
import com.obdavex.hariharsinghteacher.model.Groupdetail;
import com.obdavex.hariharsinghteacher.model.MsgTModel;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.Studentglist;
import com.obdavex.hariharsinghteacher.model.Subjecthw;
import com.obdavex.hariharsinghteacher.model.Subjectmaster;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupInfoActivity extends AppCompatActivity {
    Spinner classSpinner;
    Spinner sectionSpinner;
    AutoCompleteTextView subjectInput;
    AutoCompleteTextView teacherInput;
    Spinner groupSpinner;
    /**
     * Index 0 holds the "Select Class" placeholder added by getcls, so spinner positions line up
     * with this list, placeholder included.
     */
    ArrayList<Allclass> classList;
    /**
     * Rebuilt on each class pick: the "Select Section" placeholder first, then the server's
     * sections.
     */
    ArrayList<Allsection> sectionList;
    /**
     * Filled once by getsub; only the names reach the subject suggestions.
     */
    ArrayList<Subjectmaster> subjectList;
    /**
     * Keeps both ids and names, but only the names reach the teacher suggestions.
     */
    ArrayList<Allstaffdetail> staffList;
    /**
     * Has no placeholder, so group spinner position 0 is a real group.
     */
    ArrayList<Groupdetail> groupList;
    /**
     * Backs the student list, with one name, id and roll number per row.
     */
    ArrayList<GroupStudentdetail> groupStudentList;
    ListView studentList;
    ProgressDialog progress;
    /**
     * Static, so the picks outlive this instance and other classes can reach them. getgrpname and
     * getsgrpname send teacherid as staff_id.
     */
    public static String sscls,sstd,ssub,stdid,grpid,grpn,teacherid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Classwork");
        setContentView(R.layout.activity_group_info);
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // One dialog serves all three startup requests. getcls hides it on every outcome; getstaff
        // hides it only on success.
        progress.show();
        subjectInput = findViewById(R.id.st_sub);
        sectionSpinner = findViewById(R.id.st_sec);
        classSpinner = findViewById(R.id.st_class);
        groupSpinner = findViewById(R.id.grpnames);
        teacherInput = findViewById(R.id.teacher);
        studentList = findViewById(R.id.lv);
        classList = new ArrayList<>();
        sectionList = new ArrayList<>();
        subjectList = new ArrayList<>();
        groupList = new ArrayList<>();
        groupStudentList=new ArrayList<>();
        staffList = new ArrayList<>();
        // These three calls only queue requests. Replies may return in any order, and each one
        // fills its own list and widget.
        getstaff();
        getcls();
        getsub();
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 yields the placeholder text "Select Class", which is sent to getsec
                // like any class name. Android also reports the spinner's first selection once an
                // adapter is set.
                sscls = classList.get(position).getClass_n();
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the section; nothing is fetched until the subject text changes.
                sstd = sectionList.get(position).getSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        subjectInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing "Math" sends four group requests, for "M",
                // "Ma", "Mat" and "Math". sscls and sstd hold whatever was last picked, or null if
                // nothing was.
                ssub = subjectInput.getText().toString();
                getgrpname(sscls,sstd,subjectInput.getText().toString());
            }
        });
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The request uses the text currently in the box, not ssub, although both come
                // from the same field.
                grpn = groupList.get(position).getGroup_name();
                getsgrpname(sscls,sstd,subjectInput.getText().toString(),grpn);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow is handled as back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getcls(){
        // Added before the request, so the placeholder stays at index 0 whether or not the reply
        // brings any classes.
        classList.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> addclass = new ApiDataPoster<>(ApiUrl.getcls, StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                // A reply counts as usable when either OK is "200" or status is "Success".
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Allclass allclass[]= response.getAllclass();
                    for(int i=0; i<allclass.length; i++){
                        classList.add(new Allclass(allclass[i].getClass_n()));
                    }
                    // The adapter is set only once the list is complete. Setting it lets the
                    // spinner report its first selection, which starts a section request.
                    StClassAdapter classAdatpter= new StClassAdapter(GroupInfoActivity.this, classList);
                    classSpinner.setAdapter(classAdatpter);
                    progress.hide();
                }else{
                    progress.hide();
                    Toast.makeText(GroupInfoActivity.this, "No Data Found",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(GroupInfoActivity.this, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getEventParms());
        ApplicationApi.getRequestQueue().add(addclass);
    }
    /**
     * Sends no parameters, since the class list does not depend on any pick.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> parmas = new HashMap<>();
        return parmas;
    }

    private void getsec(final String className){
        // Cleared so a new class pick replaces the previous sections instead of adding to them.
        // The placeholder goes in before the reply, so sections A and B give [Select Section, A,
        // B].
        sectionList.clear();
        sectionList.add(new Allsection("Select Section"));
        ApiDataPoster<StaffsectionModel> addsec = new ApiDataPoster<>(ApiUrl.getsec, StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Allsection allsection[]= response.getAllsection();
                    for(int i=0; i<allsection.length; i++){
                        sectionList.add(new Allsection(allsection[i].getSection()));
                    }
                    StSecAdapter secAdatpter= new StSecAdapter(GroupInfoActivity.this,sectionList);
                    sectionSpinner.setAdapter(secAdatpter);
                }else{
                    // Unlike getcls, section failures never touch the dialog.
                    Toast.makeText(GroupInfoActivity.this, "No Data Found",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(GroupInfoActivity.this, String.valueOf(error),Toast.LENGTH_SHORT).show();

            }
        },getEventParmse(className));
        ApplicationApi.getRequestQueue().add(addsec);
    }

    private HashMap<String, String> getEventParmse(String className) {
        HashMap<String, String> parmas = new HashMap<>();
        // The key here is lower-case "class", while the group requests use "CLASS_N".
        parmas.put("class",className);
        return parmas;
    }
    private void getsub(){
        ApiDataPoster<Subjecthw> addsub = new ApiDataPoster<>(ApiUrl.clsst, Subjecthw.class, new Response.Listener<Subjecthw>() {
            @Override
            public void onResponse(Subjecthw response) {
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Subjectmaster subjectmaster[]= response.getSubjectmaster();
                    for(int i=0; i<subjectmaster.length; i++){
                        subjectList.add(new Subjectmaster(subjectmaster[i].getSub_name()));
                    }
                    // ArrayAdapter takes plain strings, so the names are pulled out in list order.
                    List<String> subs = new ArrayList<>();
                    for (int j=0; j<subjectList.size(); j++){
                        subs.add(subjectList.get(j).getSub_name());
                    }
                    // The suggestions follow subjectList by index. The box still accepts any text,
                    // so whatever is typed is sent even if it is not in the list.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(GroupInfoActivity.this,android.R.layout.simple_list_item_1,subs);
                    subjectInput.setAdapter(adapter);
                }else{
                    Toast.makeText(GroupInfoActivity.this, "No Data Found",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(GroupInfoActivity.this, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getEventParmset());
        ApplicationApi.getRequestQueue().add(addsub);
    }
    /**
     * Also empty, so the subject list is fetched with no filter.
     */
    private HashMap<String, String> getEventParmset() {
        HashMap<String, String> parmas = new HashMap<>();
        return parmas;
    }

    /**
     * Clears groupList before the request is sent, and again when a reply fills it, so replies of
     * quick edits don't pile up. A failed or rejected answer leaves it empty and shows nothing.
     */
    private void getgrpname(String className,String section,String subject){
        groupList.clear();
        ApiDataPoster<GroupModels> addgrp = new ApiDataPoster<>(ApiUrl.grpname, GroupModels.class, new Response.Listener<GroupModels>() {
            @Override
            public void onResponse(GroupModels response) {
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Groupdetail groupdetail[]= response.getGroupdetail();
                    groupList.clear();
                    for(int i=0; i<groupdetail.length; i++){
                        // Only the group name is kept from each entry.
                        groupList.add(new Groupdetail(groupdetail[i].getGroup_name()));
                    }
                    StGroupAdapter groupAdapter= new StGroupAdapter(GroupInfoActivity.this,groupList);
                    // Setting the adapter lets the spinner report its first group, which starts
                    // getsgrpname for that group.
                    groupSpinner.setAdapter(groupAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },getEventParmsetsg(className,section,subject));
        ApplicationApi.getRequestQueue().add(addgrp);
    }
    private HashMap<String, String> getEventParmsetsg(String className,String section,String subject) {
        HashMap<String, String> parmas = new HashMap<>();
        // Keys are upper-case except staff_id. Picks that were never made go into the map as null
        // values.
        parmas.put("CLASS_N",className);
        parmas.put("SECTION_N",section);
        parmas.put("SUBJECT_NAME",subject);
        parmas.put("staff_id",teacherid);
        return parmas;
    }

    /**
     * Clears groupStudentList, before the request and when a reply fills it, and lists the
     * students of one group. Errors and rejected answers are silent.
     */
    private void getsgrpname(String className,String section,String subject,String groupName){
        groupStudentList.clear();
        ApiDataPoster<Studentglist> addgrp = new ApiDataPoster<>(ApiUrl.grpstus, Studentglist.class, new Response.Listener<Studentglist>() {
            @Override
            public void onResponse(Studentglist response) {
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    GroupStudentdetail groupstudentdetail[]= response.getGroupStudentdetail();
                    groupStudentList.clear();
                    for(int i=0; i<groupstudentdetail.length; i++){
                        // Each row keeps the name, id and roll number from the reply.
                        groupStudentList.add(new GroupStudentdetail(groupstudentdetail[i].getSname(),groupstudentdetail[i].getComp_id(),groupstudentdetail[i].getC_roll_no()));
                    }
                    GrpStudntAdapter grpStudntAdapter= new GrpStudntAdapter(GroupInfoActivity.this,groupStudentList);
                    studentList.setAdapter(grpStudntAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },getEventParmsetsgn(className,section,subject,groupName));
        ApplicationApi.getRequestQueue().add(addgrp);
    }
    private HashMap<String, String> getEventParmsetsgn(String className,String section,String subject,String groupName) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("CLASS_N",className);
        parmas.put("SECTION_N",section);
        parmas.put("SUBJECT_NAME",subject);
        // Uses the same keys as the group request plus GROUP_NAME, so a student lookup stays tied
        // to the class, section, subject and teacher of its group.
        parmas.put("GROUP_NAME",groupName);
        parmas.put("staff_id",teacherid);
        return parmas;
    }
    private void getstaff(){
        ApiDataPoster<MsgTModel> addstaff = new ApiDataPoster<>(ApiUrl.mtl, MsgTModel.class, new Response.Listener<MsgTModel>() {
            @Override
            public void onResponse(MsgTModel response) {
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Allstaffdetail allstaffdetail[]= response.getAllstaffdetail();
                    for(int i=0; i<allstaffdetail.length; i++){
                        // Both id and name are copied, and the order here fixes the order of the
                        // suggestions.
                        staffList.add(new Allstaffdetail(allstaffdetail[i].getSTAFF_ID(),allstaffdetail[i].getSTAFF_NAME()));
                    }
                    progress.hide();
                    List<String>flist = new ArrayList<>();
                    for (int j=0; j<staffList.size(); j++){
                        flist.add(staffList.get(j).getSTAFF_NAME());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(GroupInfoActivity.this,android.R.layout.simple_list_item_1,flist);
                    teacherInput.setAdapter(adapter);
                }else{
                    // This branch leaves staffList empty and the teacher box without suggestions.
                    Toast.makeText(GroupInfoActivity.this, "No Data Found",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(GroupInfoActivity.this, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getEventParmsm());
        ApplicationApi.getRequestQueue().add(addstaff);
    }
    /**
     * No parameters: the staff list is the same whatever is picked.
     */
    private HashMap<String, String> getEventParmsm() {
        HashMap<String, String> parmas = new HashMap<>();
        return parmas;
    }
}
