/*
 * Builds an attendance screen: the user picks a class and section, loads its students, marks them
 * one by one in the list or all at once with the radio group, then reviews the totals and submits
 * them to the server. Classes load on creation through getcls(), and each class choice loads its
 * sections through getsec(). Find calls gettorderdetailz(), whose response fills data3 with marks
 * already recorded for pdate and then calls getstu(), which rebuilds data1, stages rows through
 * DatabaseHandler and sets the list adapter. Show reads the staged rows back into data and opens
 * ShowPopups(); its OK button calls deleteatten(), whose success response posts each staged row
 * through addattendances(). The fields ch, data1, data3, stdclass, stdsec and pdate carry state
 * between these callbacks, so Find has to run before Show has any students to count.
 */
package com.obdavex.hariharsinghteacher.adminpages;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.DatabaseHandler.DatabaseHandler;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.AttendenceAdminAdapter;
import com.obdavex.hariharsinghteacher.adapter.StClassAdapter;
import com.obdavex.hariharsinghteacher.adapter.StSecAdapter;
import com.obdavex.hariharsinghteacher.model.Allclass;
import com.obdavex.hariharsinghteacher.model.Allsection;
import com.obdavex.hariharsinghteacher.model.Attedmods;
import com.obdavex.hariharsinghteacher.model.CheckAttModel;
import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.model.MarkAttendenceModel;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.Stattendanceparent;
import com.obdavex.hariharsinghteacher.model.StudentGroupListModel;
import com.obdavex.hariharsinghteacher.model.TotalAbsent;
import com.obdavex.hariharsinghteacher.model.TotalLeave;
import com.obdavex.hariharsinghteacher.model.TotalPresent;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCameraAt;
import com.obdavex.hariharsinghteacher.utils.UploadImageAt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is the click listener only for the Show and Cancel text views; the spinners, Find
 * button and radio group use their own inline listeners.
 */
public class AdminMarkAttendence extends AppCompatActivity implements View.OnClickListener {
    /**
     * Section picked in the section spinner; Find refuses it while it is null or still the "Select
     * Section" placeholder.
     */
    public static String sstd;
    public static  RadioGroup rg;
    /**
     * pdate holds today's date as year-month-day without zero padding and is sent as ab_date;
     * stdclass and stdsec mirror sscls and sstd and feed every class and section request
     * parameter.
     */
    public static String pdate,grpid,grpn,stdclass,stdsec,pmonthid,teacherid;
    TextView u_name,showattd,cancels;
    Button fstd;
    Spinner grpnames;
    /**
     * Class picked in the class spinner; it stays null until the spinner first reports a
     * selection.
     */
    public static String sscls;
    Spinner st_class,st_sec;
    /**
     * Stays null until a radio button is chosen. It selects the status and row colour in
     * getstu().
     */
    String ch;
    RadioButton allpresent,allabsent,allleave;
    ListView lv;
    /**
     * Class spinner items; index 0 is always the "Select Class" placeholder, so spinner positions
     * map one to one onto this list.
     */
    ArrayList<Allclass> data11;
    /**
     * Sections of the current class, with the "Select Section" placeholder at index 0; getsec()
     * rebuilds it on every class choice.
     */
    ArrayList<Allsection> data21;
    /**
     * Staged attendance rows read back from the database when Show is tapped; OK and the
     * deleteatten() response both iterate it.
     */
    List<MarkAttendenceModel>data;
    /**
     * Students currently listed; getstu() swaps in a new list on each successful response rather
     * than clearing this one.
     */
    List<Classstu>data1;
    /**
     * Row built for the current student inside the getstu() loop and then added to data1 and the
     * database.
     */
    Classstu sd;
    /**
     * Shown during onCreate until the class list answers; the Find path hides it when getstu() or
     * gettorderdetailz() finishes.
     */
    ProgressDialog progress;
    /**
     * Filled from the database on Show; only their sizes are used, as the popup counts.
     */
    List<TotalPresent> present;
    List<TotalAbsent> absent;
    List<TotalLeave> leave;
    /**
     * Marks already saved on the server for pdate, stored as comp id and type pairs; each Find
     * response clears and refills it.
     */
    ArrayList<Stattendanceparent> data3;
    public static String ssub;
    public static String stdid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mark Attendance");
        setContentView(R.layout.activity_admin_mark_attendence);
         fstd=(Button)findViewById(R.id.fstd);
        progress=new ProgressDialog(AdminMarkAttendence.this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Hidden again by both the success and the error path of the getcls() request.
        progress.show();
        DatabaseHandler db = new DatabaseHandler(AdminMarkAttendence.this);
        // The staging rows are cleared on opening, so the counts start only from marks staged
        // during this visit.
        db.deletedata1();
        //getting date
        Date date = Calendar.getInstance().getTime();
        // Single-letter pattern fields give no zero padding, so the day and month parts can be one
        // or two digits.
        SimpleDateFormat df1 = new SimpleDateFormat("d-M-yyyy");
        String checkin = df1.format(date);
        String parts[] = checkin.split("-");
        String wkdate = parts[0];
        String wkmonth = parts[1];
        // The parts are reordered from day-month-year to year-month-day; for example, day 5 of
        // month 3 yields "<year>-3-5".
        pdate = parts[2]+"-"+wkmonth+"-"+wkdate;
        // The month number, unpadded, so month 3 gives "3".
        pmonthid=parts[1];
        //getting all id
        showattd=(TextView)findViewById(R.id.showattd);
        cancels=(TextView)findViewById(R.id.cancels);
        lv=(ListView)findViewById(R.id.attendenceList);
        allleave=(RadioButton)findViewById(R.id.aleave);
        rg=(RadioGroup)findViewById(R.id.selectAttendence);
        // The choice is read by child position, not by id, so the radio buttons must stay in
        // layout order: present, absent, leave. Each branch sets ch before getstu() so the
        // reloaded list takes that status and colour.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = rg.findViewById(checkedId);
                // clearCheck(), which the list calls after a mark by row, first reports the button
                // it unchecks; only a checked button is a choice.
                int index = radioButton != null && ((RadioButton) radioButton).isChecked() ? rg.indexOfChild(radioButton) : -1;
                switch (index) {
                    case 0:
                        //present
                        ch="P";
                        // Emptying the list first keeps the old colours off screen until getstu()
                        // answers with the new rows.
                        lv.setAdapter(null);
                        getstu();
                        // The staging rows are cleared again just before the loop refills them, so
                        // only the marks from this choice remain staged.
                        DatabaseHandler db = new DatabaseHandler(AdminMarkAttendence.this);
                        db.deletedata1();
                        // getstu() replaces data1 only when its response arrives, so this loop
                        // walks the data1 from the earlier load, empty before any Find.
                        for(int j=0;j<data1.size();j++){
                            //date
                            db.addAttendece(new MarkAttendenceModel(data1.get(j).getComp_id(),pdate, AdminDashboard.staffid,"P",data1.get(j).getSname()));
                        }
                        break;
                    // Same steps as the present branch, with status "A" staged for each student.
                    case 1:
                        //absent
                        ch="A";
                        lv.setAdapter(null);
                        getstu();
                        DatabaseHandler db1 = new DatabaseHandler(AdminMarkAttendence.this);
                        db1.deletedata1();
                        for(int j=0;j<data1.size();j++){
                            //date
                            db1.addAttendece(new MarkAttendenceModel(data1.get(j).getComp_id(),pdate, AdminDashboard.staffid,"A",data1.get(j).getSname()));
                        }
                        break;
                    // Same steps again, with status "L" staged for each student.
                    case 2:
                        //leave
                        ch="L";
                        lv.setAdapter(null);
                        getstu();
                        DatabaseHandler db2 = new DatabaseHandler(AdminMarkAttendence.this);
                        db2.deletedata1();
                        for(int j=0;j<data1.size();j++){
                            //date
                            db2.addAttendece(new MarkAttendenceModel(data1.get(j).getComp_id(),pdate, AdminDashboard.staffid,"L",data1.get(j).getSname()));
                        }
                        break;
                }

            }
        });

        // Both text views go to this activity's onClick(), which switches on the view id.
        showattd.setOnClickListener(this);
        cancels.setOnClickListener(this);
        //Collect data from server for Classes
        st_sec=(Spinner)findViewById(R.id.st_sec);
        st_class=(Spinner)findViewById(R.id.st_class);
        // Both lists must exist before getcls() runs, because getcls() adds the placeholder at
        // once and its response appends to data11.
        data11=new ArrayList<>();
        data21=new ArrayList<>();
        getcls();
        data3=new ArrayList<>();
        // data1 starts empty, so the radio handler and Show see zero students instead of null
        // before the first Find.
        data1=new ArrayList<>();
        // Position 0 is the placeholder, so choosing it sets sscls to "Select Class", which Find
        // rejects, and still requests sections for that value.
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sscls = data11.get(position).getClass_n();
                stdclass = data11.get(position).getClass_n();
                // A class choice only reloads the sections; sstd keeps its previous value until a
                // section is picked from the new list.
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Section position 0 sets sstd to "Select Section", which Find rejects.
                sstd = data21.get(position).getSection();
                stdsec = data21.get(position).getSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        fstd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null test covers a spinner that never reported a selection, and the equals
                // test covers the placeholder row.
                if(sscls == null || sscls.equals("Select Class")){
                    Toast.makeText(AdminMarkAttendence.this,"Select Class",Toast.LENGTH_SHORT).show();
                }else if(sstd == null || sstd.equals("Select Section")){
                    Toast.makeText(AdminMarkAttendence.this,"Select Section",Toast.LENGTH_SHORT).show();
                }else {

                    // A Find drops the earlier "all" choice: each row shows and stages its own mark.
                    ch=null;
                    rg.clearCheck();
                    lv.setAdapter(null);
                    DatabaseHandler db = new DatabaseHandler(AdminMarkAttendence.this);
                    db.deletedata1();
                    // Fetches the records already saved for pdate. Its response fills data3 and
                    // then loads the list, so those students get the marked colour and mark.
                    gettorderdetailz();

                }
            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:  // Handle the back button
                //Navigate back to the previous activity
                onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Show counts and confirms the staged marks, and Cancel closes the screen.
        switch (v.getId()){
            case R.id.showattd:
                // data is reloaded from the database on each tap, so OK later submits whatever is
                // staged at that moment, including marks changed row by row.
                data=new ArrayList<>();
                DatabaseHandler db=new DatabaseHandler(AdminMarkAttendence.this);
                data=db.getAllAttendenceType();
                present=new ArrayList<TotalPresent>();
                present=db.getAllPresent();

                absent=new ArrayList<TotalAbsent>();
                absent=db.getAllAbsent();

                leave=new ArrayList<TotalLeave>();
                leave=db.getAllLeave();

                // Total counts the loaded students in data1, while the other three counts come
                // from the staged rows; for example, 30 students with 27 present, 2 absent and 1
                // on leave show 30, 27, 2 and 1.
                String total=String.valueOf(data1.size());
                String ptotal=String.valueOf(present.size());
                String atotal=String.valueOf(absent.size());
                String ltotal=String.valueOf(leave.size());

                ShowPopups(total,ptotal,atotal,ltotal);
                break;
            case R.id.cancels:
                data=new ArrayList<>();
                DatabaseHandler db1=new DatabaseHandler(AdminMarkAttendence.this);
                data=db1.getAllAttendenceType();

                finish();
                break;
        }
    }

    /**
     * The placeholder is added at once and the server classes are appended when the response
     * arrives; the request carries no parameters.
     */
    private void getcls() {
        data11.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> mqa = new ApiDataPoster<StaffClassModel>(ApiUrl.getcls, StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                // Either field is enough for success: an OK of "200" passes even if the status
                // text differs.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allclass[] allclass=response.getAllclass();
                    // Each class is copied into a new Allclass that keeps only the class name.
                    for (int i=0;i<allclass.length;i++) {
                        data11.add(new Allclass(allclass[i].getClass_n()));
                    }
                    StClassAdapter adapter = new StClassAdapter(AdminMarkAttendence.this, data11);
                    st_class.setAdapter(adapter);
                    // The first-load dialog is closed on both success and the "No Data Found"
                    // path.
                    progress.hide();
                } else {
                    progress.hide();
                    Toast.makeText(AdminMarkAttendence.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(AdminMarkAttendence.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsatt());
        ApplicationApi.getRequestQueue().add(mqa);
    }
    /**
     * Returns an empty map, so the class list request sends no parameters.
     */
    private HashMap<String, String> getEventParmsatt() {

        HashMap<String, String> mPaagram = new HashMap<String, String>();

        return mPaagram;
    }

    private void getsec(String gsec) {
            // Clearing before adding the placeholder keeps repeated class choices from piling
            // sections onto one another.
            data21.clear();
        data21.add(new Allsection("Select Section"));
        ApiDataPoster<StaffsectionModel> mqa = new ApiDataPoster<StaffsectionModel>(ApiUrl.getsec, StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allsection[] allsection=response.getAllsection();
                    for (int i=0;i<allsection.length;i++) {
                        data21.add(new Allsection(allsection[i].getSection()));
                    }
                    StSecAdapter adapter = new StSecAdapter(AdminMarkAttendence.this, data21);
                    // A new adapter replaces the old one, so the section spinner shows only the
                    // current class's sections.
                    st_sec.setAdapter(adapter);
                } else {
                    Toast.makeText(AdminMarkAttendence.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AdminMarkAttendence.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmse(gsec));
        ApplicationApi.getRequestQueue().add(mqa);
    }
    private HashMap<String, String> getEventParmse(String gsec) {

        HashMap<String, String> mPaagram = new HashMap<String, String>();
        // The section request sends the class name under the key "class".
        mPaagram.put("class",gsec);
        return mPaagram;
    }

    /**
     * Asks which students already have a mark for pdate in stdclass and stdsec; only a successful
     * response continues to getstu(), so a failure leaves the list empty.
     */
    private void gettorderdetailz() {

        ApiDataPoster<CheckAttModel> mqa = new ApiDataPoster<CheckAttModel>(ApiUrl.cattd, CheckAttModel.class, new Response.Listener<CheckAttModel>() {
            @Override
            public void onResponse(CheckAttModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                  Stattendanceparent[] stattendanceparent=response.getStattendanceparent();
                    // Cleared first, so marks from an earlier class or section never match this
                    // list's students.
                    data3.clear();
                    for (int i = 0; i < stattendanceparent.length; i++) {
                        data3.add(new Stattendanceparent(stattendanceparent[i].getCOMP_ID(),
                                stattendanceparent[i].getAB_TYPE()));
                    }
                    // Called from inside the response so that data3 is complete before getstu()
                    // compares each student against it.
                    getstu();
                } else {
                    progress.hide();
                    Toast.makeText(AdminMarkAttendence.this, "error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(AdminMarkAttendence.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsz());
        ApplicationApi.getRequestQueue().add(mqa);
    }
    /**
     * Sends pdate, the class and the section under ab_date, class_n and section_n.
     */
    private HashMap<String, String> getEventParmsz() {

        HashMap<String, String> mPaagram = new HashMap<String, String>();
        mPaagram.put("ab_date",pdate);
        mPaagram.put("class_n",stdclass);
        mPaagram.put("section_n",stdsec);
        return mPaagram;
    }

    /**
     * Rebuilds data1 from the server for stdclass/stdsec after clearing the local student table.
     * With ch set, every row takes that status and colour and goes only to the student table,
     * because the radio handler writes the attendance rows itself. With ch null, every row takes
     * its mark recorded in data3, or "P", and is also written to the attendance table.
     */
    public void getstu(){
        //delete existing data
        DatabaseHandler db=new DatabaseHandler(this);
        // This runs before the request is queued, and the response adds the fresh rows afterwards.
        db.deletedata();
        ApiDataPoster<StudentGroupListModel> mqa = new ApiDataPoster<StudentGroupListModel>(ApiUrl.grpstu, StudentGroupListModel.class, new Response.Listener<StudentGroupListModel>() {
            @Override
            public void onResponse(StudentGroupListModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    // A new list replaces data1, so anything still holding the old list keeps the
                    // earlier students.
                    data1=new ArrayList<Classstu>();
                    Classstu[] classstu=response.getClassstu();
                    for (int i=0;i<classstu.length;i++) {
                        //add data to db
                        DatabaseHandler db=new DatabaseHandler(AdminMarkAttendence.this);
                        // ch only ever holds one of the literals "P", "A" or "L", or null, and
                        // Java interns string literals, so comparing with == matches the same
                        // constant.
                        if(ch=="P"){
                            // Present rows use "#6abb2e", absent rows use "#d15b47" and leave rows
                            // use "#c78214".
                            sd=new Classstu(classstu[i].getSname(),classstu[i].getComp_id(),classstu[i].getC_roll_no(),"#6abb2e","P");
                            data1.add(sd);
                            db.addStudentList(sd);

                        }else if(ch=="A"){
                            sd=new Classstu(classstu[i].getSname(),classstu[i].getComp_id(),classstu[i].getC_roll_no(),"#d15b47","A");
                            data1.add(sd);
                            db.addStudentList(sd);
                        }else if(ch=="L"){
                            sd=new Classstu(classstu[i].getSname(),classstu[i].getComp_id(),classstu[i].getC_roll_no(),"#c78214","L");
                            data1.add(sd);
                            db.addStudentList(sd);
                        }else{
                            // When data3 is empty, nothing is recorded for pdate, so every student
                            // takes the else branch as a green "P" row.
                            if(data3.size()>0){
                                // The loop breaks on the first matching comp id, so sd ends up
                                // with the "#428bca" colour and the recorded mark exactly when the
                                // student appears anywhere in data3. Otherwise the last iteration
                                // leaves the green row.
                                for(int k=0;k<data3.size();k++){
                                           if (data3.get(k).getCOMP_ID().equals(classstu[i].getComp_id())) {
                                               // already marked on the server for this date
                                               sd = new Classstu(classstu[i].getSname(), classstu[i].getComp_id(), classstu[i].getC_roll_no(), "#428bca", data3.get(k).getAB_TYPE());
                                               break;
                                           } else {

                                               sd = new Classstu(classstu[i].getSname(), classstu[i].getComp_id(), classstu[i].getC_roll_no(), "#6abb2e", "P");
                                           }
                                       }
                                // For example, with data3 holding (101, "A") and students 101 and
                                // 102, student 101 gets "#428bca" with "A", and student 102 gets
                                // "#6abb2e" with "P".
                                data1.add(sd);
                                db.addStudentList(sd);
                                DatabaseHandler db1 = new DatabaseHandler(AdminMarkAttendence.this);
                                // data1.get(i) is the row just added, since data1 is new for this
                                // response and each iteration adds exactly one row; it is staged
                                // with its recorded mark, or "P" when none is recorded.
                                db1.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(), pdate, AdminDashboard.staffid, data1.get(i).getAttdtypes(), data1.get(i).getSname()));

                            }else {
                                // With nothing recorded, each student is listed and staged as
                                // present.
                                sd=new Classstu(classstu[i].getSname(),classstu[i].getComp_id(),classstu[i].getC_roll_no(),"#6abb2e","P");
                                data1.add(sd);
                                db.addStudentList(sd);

                                DatabaseHandler db1=new DatabaseHandler(AdminMarkAttendence.this);
                                db1.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(),pdate, AdminDashboard.staffid,"P",data1.get(i).getSname()));
                            }
                        }

                    }
                    // The adapter is built over the new data1, so the list and the Show total
                    // count the same students.
                    AttendenceAdminAdapter adapter = new AttendenceAdminAdapter(AdminMarkAttendence.this, data1);
                    lv.setAdapter(adapter);
                    // The dialog is hidden on success and on "No Data Found"; the error listener
                    // below only shows a toast.
                    progress.hide();

                } else {
                    Toast.makeText(AdminMarkAttendence.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    progress.hide();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AdminMarkAttendence.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(mqa);
    }
    /**
     * The student request uses the keys "class" and "section", unlike the class_n and section_n
     * keys that the attendance requests use.
     */
    private HashMap<String, String> getEventParms() {

        HashMap<String, String> mPaagram = new HashMap<String, String>();
        mPaagram.put("class",stdclass);
        mPaagram.put("section",stdsec);
        return mPaagram;
    }
    /**
     * Inflates the totals layout, fills the four counts and wires OK to submit and Cancel to
     * close; if anything throws, the stack trace is printed and no dialog appears.
     */
    private void ShowPopups(String total,String present,String absent,String leave) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final android.app.AlertDialog.Builder alertDialogBuilder;
            alertDialogBuilder = new AlertDialog.Builder(AdminMarkAttendence.this);
            View layout = inflater.inflate(R.layout.totalattendenceshow, null);
            final AlertDialog dialog1 = alertDialogBuilder.create();
            dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The layout is set on the created dialog with zero spacing on all four sides.
            dialog1.setView(layout, 0, 0, 0, 0);

            dialog1.setCanceledOnTouchOutside(true);
            dialog1.setCancelable(true);
            dialog1.getWindow().getAttributes().gravity = Gravity.CENTER;
            // The four text views receive the total, present, absent and leave counts in that
            // order.
            TextView totals = (TextView) layout.findViewById(R.id.totals);

            TextView presents = (TextView) layout.findViewById(R.id.presents);

            TextView absents = (TextView) layout.findViewById(R.id.absents);
            TextView leaves = (TextView) layout.findViewById(R.id.leaves);

            Button okdata=layout.findViewById(R.id.oks);

            Button cancel=layout.findViewById(R.id.cans);

            totals.setText(total);
            presents.setText(present);
            absents.setText(absent);
            leaves.setText(leave);



            okdata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data.get(0) supplies the date and the value that goes out as staff_id for the
                    // delete, so an empty local table (no students) sends nothing.
                    if (data.size() == 0) {
                        Toast.makeText(AdminMarkAttendence.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        dialog1.hide();
                        return;
                    }
                    // Only the first staged row supplies the date and the fourth argument, so all
                    // rows are assumed to share pdate.
                    deleteatten(data.get(0).getDate(),stdclass,stdsec,data.get(0).getMonth());
                    for (int i=0;i<data.size();i++) {
                        progress = new ProgressDialog(AdminMarkAttendence.this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        progress.hide();

                        // The confirmation appears once, before the server's replies: the rows
                        // are sent when the delete is answered.
                        if(i==(data.size()-1)){
                            Toast.makeText(AdminMarkAttendence.this,"Attendence submitted",Toast.LENGTH_SHORT).show();
                        }

                    }
                    // The dialog closes right after the delete is queued, without waiting for the
                    // server.
                    dialog1.hide();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.hide();
                }
            });
            alertDialogBuilder.setView(layout);
            dialog1.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the date, class, section and staff value so the server can drop existing records;
     * the new rows are posted once it answers.
     */
    private void deleteatten(String date,String className, String section, String staffId) {
        // The replacement rows are queued only from this success listener; on an error or a
        // non-success response, no rows are posted.
        ApiDataPoster<Attedmods> mqa = new ApiDataPoster<Attedmods>(ApiUrl.subattdd, Attedmods.class, new Response.Listener<Attedmods>() {
            @Override
            public void onResponse(Attedmods response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    // Queued only now, so the delete cannot land after some of them and remove
                    // them. stdclass arrives as className, stdsec as section, and the getMonth()
                    // value as staffId. They are then put under class_n, section_n and staff_id.
                    for (int i=0;i<data.size();i++) {
                        // Each row becomes its own request, and the shown code sets no order among
                        // these posts.
                        addattendances(data.get(i).getAttdType(),data.get(i).getDate(),data.get(i).getEnroll(), stdclass,stdsec,data.get(i).getMonth());
                    }
                } else {
                    Toast.makeText(AdminMarkAttendence.this, "error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AdminMarkAttendence.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms(date,className,section,staffId));
        ApplicationApi.getRequestQueue().add(mqa);
    }
    /**
     * Takes the date, class, section and staff value. This overload takes four strings, while the
     * submit overload takes six.
     */
    private HashMap<String, String> getEventParms(String date,String className, String section, String staffId) {

        HashMap<String, String> mPaagram = new HashMap<String, String>();
        mPaagram.put("ab_date",date);
        mPaagram.put("class_n",className);
        mPaagram.put("section_n",section);
        mPaagram.put("staff_id",staffId);
        return mPaagram;
    }

    /**
     * Posts one attendance row; a successful reply does nothing, while each failure shows its own
     * toast, so three failed rows give three toasts.
     */
    private void addattendances(final String attdType, final String date, final String enroll,final String  className, final String section, final String staffId){
        ApiDataPoster<Attedmods> mqa = new ApiDataPoster<Attedmods>(ApiUrl.subattds, Attedmods.class, new Response.Listener<Attedmods>() {
            @Override
            public void onResponse(Attedmods response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {

                } else {
                    Toast.makeText(AdminMarkAttendence.this, "error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AdminMarkAttendence.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms(attdType,date,enroll,className,section,staffId));
        ApplicationApi.getRequestQueue().add(mqa);
    }

    /**
     * className, section and staffId are stored under class_n, section_n and staff_id.
     */
    private HashMap<String, String> getEventParms(final String attdType, final String date, final String enroll,final String className, final String section, final String staffId) {
        // Sends the status, date, student comp id, class, section and staff value as six form
        // keys.
        HashMap<String, String> mPaagram = new HashMap<String, String>();
        mPaagram.put("ab_type",attdType);
        mPaagram.put("ab_date",date);
        mPaagram.put("comp_id",enroll);
        mPaagram.put("class_n",className);
        mPaagram.put("section_n",section);
        mPaagram.put("staff_id",staffId);
        return mPaagram;
    }

    /**
     * Offers two choices, camera or upload; each starts its screen with stdclass and stdsec as the
     * "sscls" and "sstd" extras.
     */
    private void ShowPopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final android.app.AlertDialog.Builder alertDialogBuilder;
            alertDialogBuilder = new AlertDialog.Builder(AdminMarkAttendence.this);
            View layout = inflater.inflate(R.layout.popupchooseimage, null);
            final AlertDialog dialog = alertDialogBuilder.create();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layout, 0, 0, 0, 0);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

            ImageView abm = (ImageView) layout.findViewById(R.id.abm);

            ImageView bank = (ImageView) layout.findViewById(R.id.banking);

            LinearLayout cams=layout.findViewById(R.id.cams);

            LinearLayout ups=layout.findViewById(R.id.ups);


            cams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(AdminMarkAttendence.this,StartCameraAt.class);
                    i.putExtra("sscls",stdclass);
                    i.putExtra("sstd",stdsec);
                  startActivity(i);
                    dialog.dismiss();
                    // finish() removes this screen, so going back from the camera screen does not
                    // return to it.
                    finish();
                }
            });
            ups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(AdminMarkAttendence.this,UploadImageAt.class);
                    i.putExtra("sscls",stdclass);
                    i.putExtra("sstd",stdsec);
                    startActivity(i);
                    dialog.dismiss();
                    // The upload choice also closes this screen after starting the upload screen.
                    finish();
                }
            });

            alertDialogBuilder.setView(layout);
            dialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
