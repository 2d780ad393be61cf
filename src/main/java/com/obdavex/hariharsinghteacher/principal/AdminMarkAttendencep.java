/*
 * Runs a screen where the principal marks one day's attendance for a chosen class and section and
 * sends it to the server. Class and section spinners are filled from the server. Find fetches any
 * marks already saved for today, then loads the students and merges the two into the list and into
 * the local attendance table. The all-present, all-absent and all-leave radio buttons rebuild that
 * table with one status for every student. The summary dialog reads the table back, and on OK it
 * asks the server to delete today's marks and then posts one mark per row.
 */
package com.obdavex.hariharsinghteacher.principal;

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
 * The fields below carry the state shared across the request callbacks, which all run after
 * onCreate returns, so each step reads whatever the previous response left behind.
 */
public class AdminMarkAttendencep extends AppCompatActivity implements View.OnClickListener {
    String ch;
    /**
     * These are static, so they outlive this activity and are visible to other classes. stdclass
     * and stdsec feed every request for students, marks and submission. pdate holds today's date,
     * and pmonthid holds its month part.
     */
    public static String stdclass, stdsec, teacherid, stdid, ssub, grpid, grpn, sstd, sscls, pdate, pmonthid;
    /**
     * Static so that row-level P/A/L controls elsewhere can call clearCheck() on it, as the
     * listener's own comment describes.
     */
    public static RadioGroup rg;
    RadioButton allpresent, allabsent, allleave;
    TextView showattd, cancels, u_name, csection;
    ListView lv;
    /**
     * The marks the server already holds for today, as pairs of student id and mark type, refilled
     * by gettorderdetailz before each student load.
     */
    ArrayList<Stattendanceparent> data3;
    Classstu sd;
    /**
     * The students currently shown, one entry per list row. The summary's total and the
     * radio-button loops both read this list.
     */
    List<Classstu> data1;
    Button fstd;
    Spinner grpnames, st_class, st_sec;
    ProgressDialog progress;
    /**
     * The rows read back from the local attendance table when the summary opens. OK and the delete
     * response both post from this list.
     */
    List<MarkAttendenceModel> data;
    List<TotalPresent> present;
    List<TotalAbsent> absent;
    List<TotalLeave> leave;
    /**
     * Backing list of the class spinner. Index 0 is always the "Select Class" placeholder, and it
     * is never cleared because getcls runs only once.
     */
    ArrayList<Allclass> data11;
    /**
     * Backing list of the section spinner. getsec resets it to the "Select Section" placeholder
     * before each request.
     */
    ArrayList<Allsection> data21;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mark Attendance");
        setContentView(R.layout.activity_admin_mark_attendence);
        fstd=(Button)findViewById(R.id.fstd);
        // Stays up until the class list request answers. getcls hides it on success, failure and
        // error.
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        DatabaseHandler db = new DatabaseHandler(this);
        // Leftover attendance rows from an earlier visit are wiped on open, so the summary counts
        // start from what this screen loads.
        db.deletedata1();
        Date currentTime = Calendar.getInstance().getTime();
        // Formats without zero padding and then reorders the parts. The fifth day of the third
        // month gives "5-3-" plus the year, which becomes the year plus "-3-5", and pmonthid
        // becomes "3".
        pdate = new SimpleDateFormat("d-M-yyyy").format(currentTime);
        String firstdate[] = pdate.split("-");
        pdate = firstdate[2] + "-" + firstdate[1] + "-" + firstdate[0];
        pmonthid = firstdate[1];
        showattd = (TextView) findViewById(R.id.showattd);
        cancels = (TextView) findViewById(R.id.cancels);
        lv = (ListView) findViewById(R.id.attendenceList);
        allleave = (RadioButton) findViewById(R.id.aleave);
        rg = (RadioGroup) findViewById(R.id.selectAttendence);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The switch goes on the button's position inside the RadioGroup, not on its id.
                // Reordering the buttons in the layout changes which status each one applies.
                // clearCheck() from a row's P/A/L first reports the button it unchecks; only a
                // checked button applies its status to everyone.
                View radioButton = rg.findViewById(checkedId);
                int index = radioButton != null && ((RadioButton) radioButton).isChecked() ? rg.indexOfChild(radioButton) : -1;
                switch (index) {
                    case 0: // first button
                        ch = "P";
                         // getstu() only queues a request. The loop below still runs on the
                         // data1 held now, empty before any Find. When the
                         // response arrives it replaces data1, and with ch set it stores only the
                         // student list, not attendance rows.
                         lv.setAdapter(null);
                        getstu();
                        DatabaseHandler db = new DatabaseHandler(AdminMarkAttendencep.this);
                        db.deletedata1();
                        for (int i = 0; i < data1.size(); i++) {
                            db.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(), pdate, PrincipalDashBoard.staffid, "P", data1.get(i).getSname()));
                        }
                        break;
                    case 1: // second button
                        ch = "A";
                        lv.setAdapter(null);
                        getstu();
                        DatabaseHandler db2 = new DatabaseHandler(AdminMarkAttendencep.this);
                        db2.deletedata1();
                        // Same as the first case, but every student gets "A".
                        for (int i = 0; i < data1.size(); i++) {
                            db2.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(), pdate, PrincipalDashBoard.staffid, "A", data1.get(i).getSname()));
                        }
                        break;
                    case 2: // third button
                        ch = "L";
                        lv.setAdapter(null);
                        getstu();
                        DatabaseHandler db3 = new DatabaseHandler(AdminMarkAttendencep.this);
                        db3.deletedata1();
                        // Same as the first case, but every student gets "L".
                        for (int i = 0; i < data1.size(); i++) {
                            db3.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(), pdate, PrincipalDashBoard.staffid, "L", data1.get(i).getSname()));
                        }
                        break;
                }
            }
        });
        showattd.setOnClickListener(this);
        cancels.setOnClickListener(this);
        st_sec=(Spinner)findViewById(R.id.st_sec);
        st_class = (Spinner) findViewById(R.id.st_class);
        // Created before getcls so its placeholder row can be added at once. data3 and data1 are
        // assigned just after the request is queued, which is still before any response can run.
        data11=new ArrayList<Allclass>();
        data21=new ArrayList<Allsection>();
        getcls();
        data3 = new ArrayList<Stattendanceparent>();
        data1 = new ArrayList<Classstu>();
        // Picking a class stores it in both sscls and stdclass and then reloads the sections for
        // it.
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes data11 directly, because the adapter is built from that list.
                // Position 0 is the "Select Class" row, and picking it still sends its label to
                // getsec.
                sscls=data11.get(position).getClass_n();
                stdclass=data11.get(position).getClass_n();
                getsec(sscls);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The section spinner fires with position 0 as soon as getsec sets its adapter. That
            // stores "Select Section", which the Find check rejects.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                sstd=data21.get(position).getSection();
                stdsec=data21.get(position).getSection();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        fstd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Find requires a real class and section. null covers the case where a spinner has
                // never reported a selection.
                if(sscls == null || sscls.equals("Select Class")){
                    Toast.makeText(AdminMarkAttendencep.this, "Select Class", Toast.LENGTH_SHORT).show();
                }else if(sstd == null || sstd.equals("Select Section")){
                    Toast.makeText(AdminMarkAttendencep.this, "Select Section", Toast.LENGTH_SHORT).show();
                }else{
                    // The student list is requested by gettorderdetailz once existing marks
                    // arrive, and compared against data3. The earlier "all" choice is dropped.
                    ch = null;
                    rg.clearCheck();
                    lv.setAdapter(null);
                    DatabaseHandler db4 = new DatabaseHandler(AdminMarkAttendencep.this);
                    db4.deletedata1();
                    gettorderdetailz();

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in onCreate arrives as android.R.id.home and behaves like the back
        // button.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reads all four views of the local table fresh each time, so the popup reflects the
            // latest radio-button or row change.
            case R.id.showattd:
                DatabaseHandler db = new DatabaseHandler(this);
                data = db.getAllAttendenceType();
                present = db.getAllPresent();
                absent = db.getAllAbsent();
                leave = db.getAllLeave();
                // The total is the number of students loaded into data1, while the other three
                // counts come from the local attendance table. data1 is empty until a list loads.
                ShowPopups(String.valueOf(data1.size()), String.valueOf(present.size()), String.valueOf(absent.size()), String.valueOf(leave.size()));
                break;
            case R.id.cancels:
                DatabaseHandler db2 = new DatabaseHandler(this);
                // Reads the rows and then closes the screen without sending anything.
                data = db2.getAllAttendenceType();
                this.finish();
                break;
        }
    }

    /**
     * Fills the class spinner once. The placeholder goes in first, so the server's classes start
     * at index 1 and spinner positions line up with data11.
     */
    private void getcls() {
        data11.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> apiDataPoster = new ApiDataPoster<>(
                ApiUrl.getcls,
                StaffClassModel.class,
                new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel response) {
                        // The response counts as good if either the OK code is "200" or the status
                        // is "Success".
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Allclass[] all=response.getAllclass();
                            for(int i=0;i<all.length;i++){
                                data11.add(new Allclass(all[i].getClass_n()));
                            }
                            // The adapter is set only after all classes are appended. Setting it
                            // makes the spinner select position 0, which triggers getsec with the
                            // placeholder label.
                            StClassAdapter sadapter=new StClassAdapter(AdminMarkAttendencep.this,data11);
                            st_class.setAdapter(sadapter);
                            progress.hide();
                        } else {
                            progress.hide();
                            Toast.makeText(AdminMarkAttendencep.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        Toast.makeText(AdminMarkAttendencep.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },getEventParmsatt());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    /**
     * The class list request sends no parameters.
     */
    private HashMap<String, String> getEventParmsatt() {
        return new HashMap<>();
    }
    /**
     * Reloads sections for one class. data21 is reset right away, so the old sections disappear
     * from the list before the reply arrives.
     */
    private void getsec(String sscls) {
        data21.clear();
        data21.add(new Allsection("Select Section"));
        ApiDataPoster<StaffsectionModel> apiDataPoster = new ApiDataPoster<>(
                ApiUrl.getsec,
                StaffsectionModel.class,
                new Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Allsection[] all=response.getAllsection();
                            for(int i=0;i<all.length;i++){
                                data21.add(new Allsection(all[i].getSection()));
                            }
                            // A new adapter is built on each reply, so the section spinner returns
                            // to its placeholder every time the class changes.
                            StSecAdapter ssadapter=new StSecAdapter(AdminMarkAttendencep.this,data21);
                            st_sec.setAdapter(ssadapter);
                        } else {
                            Toast.makeText(AdminMarkAttendencep.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AdminMarkAttendencep.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },getEventParmse(sscls));
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    /**
     * Sends the selected class label under the key "class".
     */
    private HashMap<String, String> getEventParmse(String sscls) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("class",sscls);
        return params;
    }
    /**
     * First step of Find: fetch today's saved marks for the selected class and section, then chain
     * into getstu so the student list can be compared with them.
     */
    private void gettorderdetailz() {
        ApiDataPoster<CheckAttModel> apiDataPoster = new ApiDataPoster<>(
                ApiUrl.cattd,
                CheckAttModel.class,
                new Response.Listener<CheckAttModel>() {
                    @Override
                    public void onResponse(CheckAttModel response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Stattendanceparent[] marks=response.getStattendanceparent();
                            // Cleared on success so marks from a previous class or section cannot
                            // match students of this one.
                            data3.clear();
                            for(int i=0;i<marks.length;i++){
                                data3.add(new Stattendanceparent(marks[i].getCOMP_ID(),marks[i].getAB_TYPE()));
                            }
                            // Chained here rather than queued alongside, so data3 is complete
                            // before the student response merges with it.
                            getstu();
                        } else {
                            progress.hide();
                            Toast.makeText(AdminMarkAttendencep.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        Toast.makeText(AdminMarkAttendencep.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },getEventParmsz());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    /**
     * pdate is in year-month-day order, as built in onCreate. Class and section are read when the
     * request is built, not when it is sent.
     */
    private HashMap<String, String> getEventParmsz() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ab_date",pdate);
        params.put("class_n",stdclass);
        params.put("section_n",stdsec);
        return params;
    }
    /**
     * Loads the student list for stdclass and stdsec. Each row's status comes from ch when it is
     * set, and from data3 otherwise. The rows are stored locally and shown through
     * AttendenceAdminAdapter. From the radio buttons it uses whatever the spinners hold now, which
     * may differ from the list on screen.
     */
    public void getstu() {
        DatabaseHandler db = new DatabaseHandler(this);
        // Local student rows are cleared when the request is made, before the reply, so an error
        // leaves that table empty.
        db.deletedata();
        ApiDataPoster<StudentGroupListModel> apiDataPoster = new ApiDataPoster<>(
                ApiUrl.grpstu,
                StudentGroupListModel.class,
                new Response.Listener<StudentGroupListModel>() {
                    @Override
                    public void onResponse(StudentGroupListModel response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            // A new list replaces data1, so anything holding the old list, such as
                            // a loop already running, is not affected.
                            data1 = new ArrayList<>();
                            Classstu[] classstu = response.getClassstu();
                            for (int i = 0; i < classstu.length; i++) {
                                DatabaseHandler db = new DatabaseHandler(AdminMarkAttendencep.this);
                                // ch is only ever assigned the literals "P", "A", "L" or null in
                                // this class, and identical string literals are the same object in
                                // Java, so == matches them here.
                                if (ch == "P") {
                                    sd = new Classstu(classstu[i].getSname(), classstu[i].getComp_id(), classstu[i].getC_roll_no(), "#6abb2e", "P");
                                    data1.add(sd);
                                    db.addStudentList(sd);
                                } else if (ch == "A") {
                                    sd = new Classstu(classstu[i].getSname(), classstu[i].getComp_id(), classstu[i].getC_roll_no(), "#d15b47", "A");
                                    data1.add(sd);
                                    db.addStudentList(sd);
                                } else if (ch == "L") {
                                    sd = new Classstu(classstu[i].getSname(), classstu[i].getComp_id(), classstu[i].getC_roll_no(), "#c78214", "L");
                                    data1.add(sd);
                                    db.addStudentList(sd);
                                } else {
                                    // Without server marks every student defaults to "P"; a
                                    // marked student keeps the recorded mark in its own colour.
                                    if (data3.size() > 0) {
                                        // Scans every saved mark for this student. A match uses
                                        // the server's mark in the "#428bca" colour and stops at
                                        // the first hit. Each miss resets sd to a green "P"
                                        // default. With data3 = [s2:"A"] and students s1, s2, s1
                                        // gets P and s2 gets A.
                                        for (int j = 0; j < data3.size(); j++) {
                                            if (data3.get(j).getCOMP_ID().equals(classstu[i].getComp_id())) {
                                                sd = new Classstu(classstu[i].getSname(), classstu[i].getComp_id(), classstu[i].getC_roll_no(), "#428bca", data3.get(j).getAB_TYPE());
                                                break;
                                            } else {
                                                sd = new Classstu(classstu[i].getSname(), classstu[i].getComp_id(), classstu[i].getC_roll_no(), "#6abb2e", "P");
                                            }
                                        }
                                        // Every branch appends exactly one entry per student, so
                                        // data1.get(i) below is the entry just added for
                                        // classstu[i].
                                        data1.add(sd);
                                        db.addStudentList(sd);
                                        // In this branch the attendance row is also written, so
                                        // after Find the local table mirrors the list. In the ch
                                        // branches only the student list is stored.
                                        db.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(), pdate, PrincipalDashBoard.staffid, data1.get(i).getAttdtypes(), data1.get(i).getSname()));
                                    } else {
                                        sd = new Classstu(classstu[i].getSname(), classstu[i].getComp_id(), classstu[i].getC_roll_no(), "#6abb2e", "P");
                                        data1.add(sd);
                                        db.addStudentList(sd);
                                        db.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(), pdate, PrincipalDashBoard.staffid, "P", data1.get(i).getSname()));
                                    }
                                }
                            }
                            // The adapter is rebuilt on every successful load, so rows added
                            // before are replaced rather than appended.
                            AttendenceAdminAdapter adapter = new AttendenceAdminAdapter(AdminMarkAttendencep.this, data1);
                            lv.setAdapter(adapter);
                            progress.hide();
                        } else {
                            Toast.makeText(AdminMarkAttendencep.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            progress.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AdminMarkAttendencep.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }
                , getEventParms());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    /**
     * Used only by getstu. The three getEventParms overloads differ by argument count: none here,
     * four for the delete, six for a single mark.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("class", stdclass);
        params.put("section", stdsec);
        return params;
    }

    /**
     * Shows the four counts in a centred dialog. Cancel just hides it, and OK starts the
     * delete-then-post submission for the rows in data.
     */
    private void ShowPopups(final String totals, final String present, final String absent, final String leave) {
        try {
            LayoutInflater inflaterr = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder layoutBuilders = new AlertDialog.Builder(this);
            View layouts = inflaterr.inflate(R.layout.totalattendenceshow, null);
            final AlertDialog dialog = layoutBuilders.create();
            // Keeps the keyboard from opening over the dialog, which has no text input.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The zero spacing lets the inflated layout fill the dialog without the default
            // padding.
            dialog.setView(layouts, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            WindowManager.LayoutParams wmlps = dialog.getWindow().getAttributes();
            wmlps.gravity = Gravity.CENTER;
            TextView ttotals = (TextView) layouts.findViewById(R.id.totals);
            TextView tpresent = (TextView) layouts.findViewById(R.id.presents);
            TextView tabsent = (TextView) layouts.findViewById(R.id.absents);
            TextView tleave = (TextView) layouts.findViewById(R.id.leaves);
            Button ok = (Button) layouts.findViewById(R.id.oks);
            Button can = (Button) layouts.findViewById(R.id.cans);
            ttotals.setText(totals);
            tpresent.setText(present);
            tabsent.setText(absent);
            tleave.setText(leave);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads date and month from the first row, so an empty local table (no
                    // students) sends nothing. The per-student posts follow when the delete is
                    // answered.
                    if (data.size() == 0) {
                        Toast.makeText(AdminMarkAttendencep.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        dialog.hide();
                        return;
                    }
                    // Class and section come from the static fields, so they are the spinners'
                    // values at the moment OK is pressed.
                    deleteatten(data.get(0).getDate(),
                            stdclass, stdsec, data.get(0).getMonth());
                        for (int i = 0; i < data.size(); i++) {
                            progress = new ProgressDialog(AdminMarkAttendencep.this);
                            progress.setTitle("Please Wait....");
                            progress.setMessage("Wait!!");
                            progress.setCancelable(true);
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.show();

                        // The toast below comes before the server's replies, and each reply is
                        // handled separately in addattendances.
                        progress.hide();
                        if (i == data.size() - 1) {
                            Toast.makeText(AdminMarkAttendencep.this, "Attendence submitted", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Hides the summary right after the delete is queued. The later posts report
                    // only failures, each through its own toast.
                    dialog.hide();

                }
            });
            can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.hide();
                }
            });
            layoutBuilders.setView(layouts);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts one student's mark. A success needs no action, so nothing is refreshed after
     * submission.
     */
    private void addattendances(final String ab_type, final String date, final String comp_id, final String classname, final String sectionname, final String month) {
        ApiDataPoster<Attedmods> apiDataPoster = new ApiDataPoster<>(
                ApiUrl.subattds,
                Attedmods.class,
                new Response.Listener<Attedmods>() {
                    @Override
                    public void onResponse(Attedmods response) {
                        // The success branch is empty by design of the flow: only a non-success
                        // reply shows a toast.
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                        } else {
                            Toast.makeText(AdminMarkAttendencep.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AdminMarkAttendencep.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }
                , getEventParms(ab_type, date, comp_id, classname, sectionname, month));
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    /**
     * Keys match the server's attendance fields. The value passed as month is sent under the key
     * staff_id, the same key the delete request uses.
     */
    private HashMap<String, String> getEventParms(String ab_type, String ab_date, String comp_id, String class_n, String section_n, String month) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ab_type", ab_type);
        params.put("ab_date", ab_date);
        params.put("comp_id", comp_id);
        params.put("class_n", class_n);
        params.put("section_n", section_n);
        params.put("staff_id", month);
        return params;
    }
    private void ShowPopupWindow() {
        try {
            LayoutInflater inflaterr = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder layoutBuilders = new AlertDialog.Builder(this);
            View layouts = inflaterr.inflate(R.layout.popupchooseimage, null);
            final AlertDialog dialog = layoutBuilders.create();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layouts, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            WindowManager.LayoutParams wmlps = dialog.getWindow().getAttributes();
            wmlps.gravity = Gravity.CENTER;
            ImageView abm = (ImageView) layouts.findViewById(R.id.abm);
            ImageView banking = (ImageView) layouts.findViewById(R.id.banking);
            LinearLayout cam = (LinearLayout) layouts.findViewById(R.id.cams);
            LinearLayout upd = (LinearLayout) layouts.findViewById(R.id.ups);
            cam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent i = new Intent(AdminMarkAttendencep.this, StartCameraAt.class);
                        i.putExtra("sscls", stdclass);
                        i.putExtra("sstd", stdsec);
                        startActivity(i);
                        dialog.dismiss();
                        finish();
                }
            });

            upd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent i = new Intent(AdminMarkAttendencep.this, UploadImageAt.class);
                        i.putExtra("sscls", stdclass);
                        i.putExtra("sstd", stdsec);
                        startActivity(i);
                        dialog.dismiss();
                        finish();
                }
            });
            layoutBuilders.setView(layouts);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks the server to remove the marks stored for this date, class and section; the new ones
     * are posted once it answers.
     */
    private void deleteatten(final String ab_date,final String cls,final String sec,final String month) {
        ApiDataPoster<Attedmods> apiDataPoster = new ApiDataPoster<>(
                ApiUrl.subattdd,
                Attedmods.class,
                new Response.Listener<Attedmods>() {
                    @Override
                    public void onResponse( Attedmods response) {
                        // On anything other than success nothing is posted, so the server keeps
                        // the old marks for that day.
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            // Queued only now, so the delete cannot land after some of them and
                            // remove them.
                            for (int i = 0; i < data.size(); i++) {
                                // Class and section are read from the static fields when the
                                // delete answers, not from cls and sec, and data is read at that
                                // same moment.
                                addattendances(data.get(i).getAttdType(), data.get(i).getDate(), data.get(i).getEnroll(), stdclass, stdsec, data.get(i).getMonth());
                            }
                        }else {
                            Toast.makeText(AdminMarkAttendencep.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AdminMarkAttendencep.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }
                ,getEventParms(ab_date,cls,sec,month));
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    /**
     * Four-value overload for the delete. The keys match the submission's keys for date, class,
     * section and staff_id.
     */
    private HashMap<String, String> getEventParms(String ab_date, String cls, String sec, String month) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ab_date",ab_date);
        params.put("class_n",cls);
        params.put("section_n",sec);
        params.put("staff_id",month);
        return params;
    }
}
