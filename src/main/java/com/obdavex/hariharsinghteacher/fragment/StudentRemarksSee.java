/*
 * Lets a teacher pick a class, section and student and then see that student's remarks.
 * onCreateView starts two requests at once: one loads every remark for the logged-in staff id into
 * data3, and the other fills the class spinner. Choosing a class loads its sections, and choosing
 * a section loads its students into the autocomplete box; each step relies on the static sscls and
 * sstd values set by the one before. The search button only filters data3 locally by the chosen
 * student's id, so no request is made at search time.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.RemarkAdapter;
import com.obdavex.hariharsinghteacher.adapter.StClassAdapter;
import com.obdavex.hariharsinghteacher.adapter.StSecAdapter;
import com.obdavex.hariharsinghteacher.model.Allclass;
import com.obdavex.hariharsinghteacher.model.Allsection;
import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.model.RemarkListModel;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.StudentGroupListModel;
import com.obdavex.hariharsinghteacher.model.Techremarks;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class StudentRemarksSee extends Fragment implements View.OnClickListener {
    Spinner st_class;
    Context ctx;
    /**
     * Shown at creation and hidden only by the class-list callbacks; the section, student and
     * remark requests never touch it.
     */
    ProgressDialog progress;
    Spinner st_sec;
    AutoCompleteTextView st_student;
    ListView lvs;
    Button search;

    /**
     * Public static, so the last chosen section, class and student id outlive this fragment
     * instance and are shared by every instance; ssub is never assigned here.
     */
    public static String sstd,sscls,ssub,stdid;

    /**
     * Class names backing the class spinner; the placeholder is added first, so spinner positions
     * map one to one onto this list.
     */
    ArrayList<Allclass> data1;
    /**
     * Section names for the section spinner, with the placeholder at index 0 after each reload.
     */
    ArrayList<Allsection> data2;
    /**
     * Every remark returned for this teacher, loaded once at creation; searches filter this list
     * instead of asking the server again.
     */
    ArrayList<Techremarks> data3;
    /**
     * Students of the chosen class and section; their roll-and-name strings are matched against
     * the autocomplete text to find the student id.
     */
    ArrayList<Classstu> data4;
    /**
     * The filtered remarks of the searched student, rebuilt on each successful search and handed
     * to the list adapter.
     */
    ArrayList<Techremarks> data5;

    public StudentRemarksSee() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_student_remarks_see, container, false);
        ctx=getActivity();
        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        st_sec=(Spinner)v.findViewById(R.id.st_sec);
        st_class=(Spinner)v.findViewById(R.id.st_class);
        st_student=(AutoCompleteTextView)v.findViewById(R.id.st_student);
        lvs=(ListView)v.findViewById(R.id.lvs);
        search=(Button)v.findViewById(R.id.search);
        search.setOnClickListener(this);

        data1=new ArrayList<>();
        data2=new ArrayList<>();
        data3=new ArrayList<>();
        data5=new ArrayList<>();

        data4=new ArrayList<>();

        // Both requests are queued together and may finish in any order, so a search made before
        // the remark response arrives filters only what has already been loaded.
        gettorderdetail();

        getcls();

        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes data1 directly, so position 0 yields the placeholder text,
                // which is passed on to getsec like any class name.
                sscls=data1.get(position).getClass_n();
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Pairs this section with the class stored in sscls by the class listener, so
                // class and section must be chosen in that order.
                sstd=data2.get(position).getSection();
                getstu(sscls,sstd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;
    }


    private void getcls()
    {
        // The placeholder goes in before the request so it stays first once the server's classes
        // are appended after it.
        data1.add(new Allclass("Select Class"));

        ApiDataPoster<StaffClassModel> request = new ApiDataPoster<StaffClassModel>(ApiUrl.getcls, StaffClassModel.class,
                new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel staffClassModel) {

                        if(staffClassModel.getOK().equals("200") || staffClassModel.getStatus().equals("Success"))
                        {
                            Allclass[] result = staffClassModel.getAllclass();
                            for (int i = 0; i < result.length; i++) {
                                data1.add(new Allclass(result[i].getClass_n()));
                            }
                            StClassAdapter class_adp = new StClassAdapter(ctx,data1);
                            st_class.setAdapter(class_adp);
                            // The dialog is closed here and on both failure paths, whichever one
                            // the class request reaches.
                            progress.hide();

                        }
                        else {
                            progress.hide();
                            Toast.makeText(ctx,"No Data Found",Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();

            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(request);
    }


    /**
     * The class list is requested with no parameters, so nothing in this request identifies the
     * teacher.
     */
    private HashMap<String, String> getEventParms()
    {
        HashMap<String, String> holder = new HashMap<>();

        return holder;
    }



    private void getsec(final String sscls)
    {
        // Clearing first stops sections of a previously chosen class from piling up; the
        // placeholder is re-added so index 0 stays reserved.
        data2.clear();
        data2.add(new Allsection("Select Section"));

        ApiDataPoster<StaffsectionModel> request = new ApiDataPoster<StaffsectionModel>(ApiUrl.getsec, StaffsectionModel.class,
                new Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel staffsectionModel) {

                        if(staffsectionModel.getOK().equals("200") || staffsectionModel.getStatus().equals("Success"))
                        {
                            Allsection[] result = staffsectionModel.getAllsection();
                            for (int i = 0; i < result.length; i++) {
                                data2.add(new Allsection(result[i].getSection()));
                            }
                            StSecAdapter sec_adp = new StSecAdapter(ctx,data2);
                            st_sec.setAdapter(sec_adp);

                        }
                        else {
                            Toast.makeText(ctx,"No Data Found",Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();

            }
        }, getEventParmse(sscls));
        ApplicationApi.getRequestQueue().add(request);
    }


    private HashMap<String, String> getEventParmse(String sscls)
    {
        HashMap<String, String> holder = new HashMap<>();
        holder.put("class",sscls);

        return holder;
    }


    private void getstu(String cls,final String sec)
    {
        // Emptied before the request, so until the response arrives no typed name can match and
        // search reports an incorrect name; the old suggestion adapter stays on the box until
        // replaced.
        data4.clear();
        ApiDataPoster<StudentGroupListModel> request = new ApiDataPoster<StudentGroupListModel>(ApiUrl.grpstu, StudentGroupListModel.class,
                new Response.Listener<StudentGroupListModel>() {
                    @Override
                    public void onResponse(StudentGroupListModel studentGroupListModel) {

                        if (studentGroupListModel.getOK().equals("200") || studentGroupListModel.getStatus().equals("Success"))
                        {
                            Classstu[] result = studentGroupListModel.getClassstu();
                            for (int i = 0; i < result.length; i++) {
                                data4.add(new Classstu(result[i].getSname(),result[i].getComp_id(),result[i].getC_roll_no()));
                            }
                            ArrayList<String> aa=new ArrayList<>();
                            for(int i=0;i<data4.size();i++){
                                // Builds the shown text as roll number, a dot, then name, e.g.
                                // roll 5 and name N gives "5.N"; onClick rebuilds the same string
                                // to find the match, so both formats must change together.
                                aa.add(data4.get(i).getC_roll_no()+"."+data4.get(i).getSname());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, aa);
                            // The widget treats a threshold under one as one, so suggestions start
                            // after the first typed character.
                            st_student.setThreshold(0);
                            st_student.setAdapter(adapter);

                        }
                    }
                }, new Response.ErrorListener() {
            // Failures here are silent: no toast is shown and data4 stays empty.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, getEventParmsets(cls,sec));
        ApplicationApi.getRequestQueue().add(request);
    }


    private HashMap<String, String> getEventParmsets(String cls, String sec)
    {
        HashMap<String, String> holder = new HashMap<>();
        holder.put("class",cls);
        holder.put("section",sec);
         return holder;
    }






    private void gettorderdetail()
    {

        ApiDataPoster<RemarkListModel> request = new ApiDataPoster<RemarkListModel>(ApiUrl.remarklist, RemarkListModel.class,
                new Response.Listener<RemarkListModel>() {
                    @Override
                    public void onResponse(RemarkListModel remarkListModel) {

                        if(remarkListModel.getOK().equals("200") || remarkListModel.getStatus().equals("Success"))
                        {
                            // Remarks are only appended here and never cleared, and this request
                            // runs once per view creation.
                            Techremarks[] result = remarkListModel.getTechremarks();
                            for (int i = 0; i < result.length; i++) {
                               data3.add(new Techremarks(result[i].getSUBJECT_NAME(),result[i].getSECTION_N(),result[i].getCLASS_N(),result[i].getComp_id(),result[i].getT1(),result[i].getDATE1()));
                            }

                        }
                        else {
                            Toast.makeText(ctx,"No Data Found",Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();

            }
        }, getEventParmst());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getEventParmst() {
        HashMap<String, String> holder = new HashMap<>();
        // Remarks are requested by staff id, read from TeacherDashboard.staffid when the
        // parameters are built.
        holder.put("staff_id", TeacherDashboard.staffid);


        return holder;
    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.search){


            // An empty box is rejected before any matching is tried.
            if(st_student.getText().toString().equals("")){
                Toast.makeText(ctx,"Please select student",Toast.LENGTH_SHORT).show();

            }
            else{
                // Reset first so a previous search's id cannot satisfy this one; if several
                // students share the same roll-and-name text, the loop keeps the last match.
                stdid=null;
                for(int i=0;i<data4.size();i++){
                    if(st_student.getText().toString().equals(data4.get(i).getC_roll_no()+"."+data4.get(i).getSname())){
                        stdid=data4.get(i).getComp_id();
                    }
                }

                // Null means no student string matched exactly, e.g. text typed by hand that
                // differs from every suggestion; an empty comp id is rejected the same way.
                if(stdid==null || stdid.equals("")){
                    Toast.makeText(ctx,"Please enter correct studentname",Toast.LENGTH_SHORT).show();
                }
                else{
                    // Each remark's comp id is compared with the chosen student's id and a fresh
                    // copy of every match is kept; the result is then reversed so the remark the
                    // server sent last comes first.
                    data5.clear();
                    for(int i=0;i<data3.size();i++){

                        if(stdid.equals(data3.get(i).getComp_id())){
                       data5.add(new Techremarks(data3.get(i).getSUBJECT_NAME(),data3.get(i).getSECTION_N(),data3.get(i).getCLASS_N(),data3.get(i).getComp_id(),data3.get(i).getT1(),data3.get(i).getDATE1()));

                        }
                    }
                    Collections.reverse(data5);
                    // A new adapter replaces the old one on each search; if no remark matches, the
                    // list simply becomes empty.
                    RemarkAdapter lvs_adap = new RemarkAdapter(ctx, data5);
                    lvs.setAdapter(lvs_adap);

                }






            }
        }


    }
}
