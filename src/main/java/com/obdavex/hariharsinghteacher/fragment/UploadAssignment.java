/*
 * A fragment screen where a teacher picks a class, section, subject, group and submission date,
 * then types an assignment title and text. The teacher can post the assignment to the server, or
 * hand the same values to a camera or image-upload activity. Lookups run as a chain of Volley
 * requests. Classes and subjects load when the view is created, choosing a class loads its
 * sections, each change of the subject text loads groups for the chosen class and section, and
 * choosing a group loads that group's students into the list. The listeners write the current
 * choices into fields, several of them public static, and the click handler checks them before
 * anything is sent.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.obdavex.hariharsinghteacher.model.AssignmentModelst;
import com.obdavex.hariharsinghteacher.model.GroupModels;
import com.obdavex.hariharsinghteacher.model.GroupStudentdetail;
import com.obdavex.hariharsinghteacher.model.Groupdetail;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.Studentglist;
import com.obdavex.hariharsinghteacher.model.Subjecthw;
import com.obdavex.hariharsinghteacher.model.Subjectmaster;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCameraA;
import com.obdavex.hariharsinghteacher.utils.UploadImageA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Handles clicks on the save and capture buttons itself; the other views get anonymous listeners
 * in onCreateView.
 */
public class UploadAssignment extends Fragment implements View.OnClickListener {

    /**
     * Shows the picked date as unpadded day-month-year. The click handler compares its text with
     * "Submission Date" to tell whether a date was picked, then parses it to compare against
     * date1.
     */
    TextView fdate;
    /**
     * Set to the subject box text on every text change; the rest of this file reads the box
     * directly rather than this field.
     */
    public static String ssub;
    Spinner st_class, st_sec, grpnames;
    AutoCompleteTextView st_sub;
    /**
     * Static, so every instance of the fragment shares these and they outlive a single visit.
     * sscls and sstd are reset to null when their lists reload, and onClick rejects null.
     * getgrpname likewise resets grpn.
     */
    public static String sscls, sstd, grpn, grpid, stdid;
    /**
     * pdate is today as yyyy-MM-dd, set once in onCreateView and sent as DATE1. date2 is the
     * picked submission date in the same form, sent as DATE2.
     */
    String u_class, u_section, pdate,date2,scl_code,teacherauto;
    /**
     * One dialog is shown while classes load; onClick replaces it with a new one for the upload,
     * and each response listener hides whichever dialog the field holds at that moment.
     */
    ProgressDialog progress;
    /**
     * data1 and data2 keep a placeholder at index 0, so spinner positions equal list indexes.
     * data5 has none, so a group position maps straight to its entry. data3 holds subject names
     * for the suggestions and data6 the students of the chosen group.
     */
    ArrayList<Allclass> data1;
    ArrayList<Allsection> data2;
    ArrayList<Subjectmaster> data3;
    ArrayList<Groupdetail> data5;
    ArrayList<GroupStudentdetail> data6;
    /**
     * grpname holds the assignment text: it is sent as T1 and must be filled before either button
     * proceeds. title is sent as H_TITLE and may be empty.
     */
    EditText grpname,title;
    ListView lv;
    Button savhwb,captureimage;
    String date3,date4;
    /**
     * dd1, mm1 and yy1 are the picked date's parts, with day and month zero-padded. dd2, mm2 and
     * yy2 are today's parts, unpadded.
     */
    String dd1, mm1, yy1, dd2, mm2, yy2;
    /**
     * mm comes from Calendar.MONTH, so it is zero-based; the picker takes it in that form, and the
     * text strings add 1.
     */
    int tyy, tmm, tdd, yy, mm, dd;
    String tdd1, tmm1, tyy1, tdd2, tmm2, tyy2;
    /**
     * Today as d-M-yyyy, rebuilt each time the picker opens; onClick parses it as the earliest
     * date allowed.
     */
    String date1;
    Context ctx;

    /**
     * Builds the views, shows a wait dialog that getcls hides when its reply or error arrives,
     * wires the listeners and starts the class and subject requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_assignment, container, false);
        ctx = getActivity();
        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is cancelable, so the user can dismiss it before the class list arrives.
        progress.show();
        Date cDate = Calendar.getInstance().getTime();
        // Same yyyy-MM-dd form as date2, so DATE1 and DATE2 reach the server in one format.
        pdate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);
        st_sub =  view.findViewById(R.id.st_sub);
        st_sec =  view.findViewById(R.id.st_sec);
        st_class = view.findViewById(R.id.st_class);
        grpnames = view.findViewById(R.id.grpnames);
        lv = view.findViewById(R.id.lv);
        grpname = view.findViewById(R.id.grpname);
        title = view.findViewById(R.id.title);
        savhwb = view.findViewById(R.id.savhwb);
        captureimage = view.findViewById(R.id.captureimage);
        fdate = view.findViewById(R.id.fdate);
        fdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today is re-read on each opening, so the lower bound date1 follows the day the
                // picker was last opened.
                Calendar calendar = Calendar.getInstance();
                yy = calendar.get(Calendar.YEAR);
                mm = calendar.get(Calendar.MONTH);
                dd = calendar.get(Calendar.DAY_OF_MONTH);
                dd2 = Integer.toString(dd);
                mm2 = Integer.toString(mm + 1);
                yy2 = Integer.toString(yy);
                // No padding here: day 5 of the third month gives "5-3-" and the year. The
                // "dd-MM-yyyy" parse in onClick still reads one-digit fields because each is
                // followed by a dash.
                date1 = dd2 + '-' + mm2 + '-' + yy2;
                DatePickerDialog mDate = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1. The text uses the same
                        // unpadded day-month-year form as date1, so both parse alike.
                        fdate.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                        dd1 = checkDigit(dayOfMonth);
                        mm1 = checkDigit(month + 1);
                        yy1 = Integer.toString(year);
                        // Rebuilt padded and in year-month-day order: day 5 with month index 2
                        // gives the year followed by "-03-05".
                        date2 = yy1 + '-' + mm1 + '-' + dd1;
                    }
                }, yy, mm, dd);
                // Shows only the spinner-style date fields, without the calendar grid.
                mDate.getDatePicker().setCalendarViewShown(false);
                mDate.setTitle("please select date");
                mDate.show();
            }
        });
        savhwb.setOnClickListener(this);
        captureimage.setOnClickListener(this);
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        data5 = new ArrayList<>();
        data6 = new ArrayList<>();
        getcls();
        getsub();
        // Every class choice stores its name and reloads sections for it, the placeholder
        // included; that case sends the text "Select Class" as the class.
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
                // Position 0 gives "Select Section", which onClick rejects like null.
                sstd = data2.get(position).getSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        st_sub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, each typed letter or a picked suggestion alike. So one group
            // request goes out per change, with whatever class and section are set at that moment,
            // possibly null or a placeholder.
            @Override
            public void afterTextChanged(Editable s) {
                ssub = st_sub.getText().toString();
                getgrpname(sscls, sstd, st_sub.getText().toString());
            }
        });
        grpnames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // data5 has no placeholder, so any group the spinner reports is taken as chosen
                // and its students are requested at once.
                grpn = data5.get(position).getGroup_name();
                getsgrpname(sscls, sstd, st_sub.getText().toString(), grpn);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Sends the class request with no parameters; on success each returned name follows the
     * placeholder in data1 and the spinner gets a new adapter. Every outcome, whether success,
     * another status or an error, hides the startup dialog.
     */
    private void getcls() {
        // The placeholder sits at position 0, so spinner positions line up with data1 indexes.
        // Selecting it sets sscls to "Select Class", which onClick rejects. A class chosen on an
        // earlier visit is dropped, and sscls stays null until the list comes and sets it.
        sscls = null;
        data1.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> jsonObjReq = new ApiDataPoster<StaffClassModel>(
                ApiUrl.getcls,
                StaffClassModel.class,
                new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel response) {
                        // Either an OK code of "200" or a status of "Success" counts as success;
                        // the status is read only when the code doesn't match.
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Allclass[] classdetil = response.getAllclass();
                            for (int i = 0; i < classdetil.length; i++) {
                                data1.add(new Allclass(classdetil[i].getClass_n()));
                            }
                            StClassAdapter adapter = new StClassAdapter(ctx, data1);
                            st_class.setAdapter(adapter);
                            progress.hide();
                        } else {
                            progress.hide();
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();

                    }
                }, getEventParms());
        ApplicationApi.getRequestQueue().add(jsonObjReq);

    }

    /**
     * Classes are requested with an empty parameter map.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }

    /**
     * Loads sections for one class into data2 behind a fresh placeholder. The reply check below
     * works because the caller sets sscls before calling getsec, so only the reply for the newest
     * class is kept.
     */
    private void getsec(String user_clas) {
        data2.clear();
        data2.add(new Allsection("Select Section"));
        // The earlier class's section is dropped until one of this class's is chosen.
        sstd = null;
        ApiDataPoster<StaffsectionModel> jsonObjReq = new ApiDataPoster<StaffsectionModel>(
                ApiUrl.getsec,
                StaffsectionModel.class,
                new Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel response) {
                        // A reply for a class chosen before the current one is dropped, so lists
                        // don't mix.
                        if (!user_clas.equals(sscls)) return;
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Allsection[] sections = response.getAllsection();
                            for (int i = 0; i < sections.length; i++) {
                                data2.add(new Allsection(sections[i].getSection()));
                            }
                            StSecAdapter adapter = new StSecAdapter(ctx, data2);
                            st_sec.setAdapter(adapter);
                        } else {
                            // On any other status only the placeholder remains in data2.
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();

                    }
                }, getEventParmse(user_clas));
        ApplicationApi.getRequestQueue().add(jsonObjReq);
    }

    /**
     * The class name goes under the key "class".
     */
    private HashMap<String, String> getEventParmse(String user_class) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class", user_class);
        return params;
    }

    /**
     * Loads all subject names into data3, then copies them into a string list for the
     * AutoCompleteTextView to suggest as the teacher types. The suggestions don't restrict the
     * box: any non-empty text passes onClick.
     */
    private void getsub() {
        ApiDataPoster<Subjecthw> jsonObjReq = new ApiDataPoster<Subjecthw>(ApiUrl.clsst, Subjecthw.class, new Response.Listener<Subjecthw>() {
            @Override
            public void onResponse(Subjecthw response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Subjectmaster[] subjects = response.getSubjectmaster();
                    for (int i = 0; i < subjects.length; i++) {
                        data3.add(new Subjectmaster(subjects[i].getSub_name()));
                    }
                    ArrayList<String> subjectList = new ArrayList<String>();
                    for (int i = 0; i < data3.size(); i++) {
                        subjectList.add(data3.get(i).getSub_name());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, subjectList);
                    st_sub.setAdapter(adapter);

                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();

            }
        }, getEventParmset());
        ApplicationApi.getRequestQueue().add(jsonObjReq);
    }

    /**
     * Subjects are also requested with an empty map.
     */
    private HashMap<String, String> getEventParmset() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }


    /**
     * Asks for the groups this staff member has for a class, section and subject. A success reply
     * refills data5 and gives the group spinner a new adapter.
     */
    private void getgrpname(String sscls, String sstd, String sub) {
        // The group list is emptied before the request, and the group picked from it dropped, so a
        // failed or non-success response leaves no groups from the previous subject. The error
        // listener adds nothing.
        data5.clear();
        grpn = null;

        ApiDataPoster<GroupModels> jsonObjReq = new ApiDataPoster<>(ApiUrl.grpname, GroupModels.class, new Response.Listener<GroupModels>() {
            @Override
            public void onResponse(GroupModels response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Groupdetail[] groups = response.getGroupdetail();
                    for (int i = 0; i < groups.length; i++) {
                        data5.add(new Groupdetail(groups[i].getGroup_name()));
                    }
                    StGroupAdapter adapter = new StGroupAdapter(ctx, data5);
                    grpnames.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, getEventParmsetsg(sscls, sstd, sub));
        ApplicationApi.getRequestQueue().add(jsonObjReq);
    }

    /**
     * staff_id comes from the static TeacherDashboard.staffid, read when the request is built.
     */
    private HashMap<String, String> getEventParmsetsg(String sscls, String sstd, String sub) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", sscls);
        params.put("SECTION_N", sstd);
        params.put("SUBJECT_NAME", sub);
        params.put("staff_id",TeacherDashboard.staffid);
        return params;
    }

    /**
     * Replaces the student list for one group. data6 is cleared first, then filled from a success
     * reply with each student's name, comp_id and roll number and shown in lv. Errors are ignored,
     * leaving the list empty.
     */
    private void getsgrpname(String sscls, String sstd, String sub, String gname) {
        data6.clear();
        ApiDataPoster<Studentglist> jsonObjReq = new ApiDataPoster<>(ApiUrl.grpstus, Studentglist.class, new Response.Listener<Studentglist>() {
            @Override
            public void onResponse(Studentglist response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    GroupStudentdetail[] students = response.getGroupStudentdetail();
                    for (int i = 0; i < students.length; i++) {
                        data6.add(new GroupStudentdetail(students[i].getSname(), students[i].getComp_id(), students[i].getC_roll_no()));
                    }
                    GrpStudntAdapter adapter = new GrpStudntAdapter(ctx, data6);
                    lv.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, getEventParmsetsgn(sscls, sstd, sub, gname));
        ApplicationApi.getRequestQueue().add(jsonObjReq);

    }

    /**
     * Same keys as getEventParmsetsg, plus GROUP_NAME.
     */
    private HashMap<String, String> getEventParmsetsgn(String sscls, String sstd, String sub, String grpn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", sscls);
        params.put("SECTION_N", sstd);
        params.put("SUBJECT_NAME", sub);
        params.put("GROUP_NAME", grpn);
        params.put("staff_id",TeacherDashboard.staffid);
        return params;
    }



    /**
     * Both buttons check, in this order, that a date was picked, a subject typed, class and
     * section chosen past their placeholders, assignment text entered, and the date not before
     * today. They stop at the first failure with a toast; the group is not checked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.savhwb: {
                if (fdate.getText().toString().equals("Submission Date")) {
                    Toast.makeText(ctx, "Please select date", Toast.LENGTH_SHORT).show();
                } else if (st_sub.getText().toString().equals("")) {
                    Toast.makeText(ctx, "Please Select Subject", Toast.LENGTH_SHORT).show();

                } else if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(ctx, "Please select class", Toast.LENGTH_SHORT).show();

                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(ctx, "Please select section", Toast.LENGTH_SHORT).show();

                } else if (grpname.getText().toString().equals("")) {
                    Toast.makeText(ctx, "Please enter assigment", Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        // Both strings use the "dd-MM-yyyy" pattern. Date.before is strict, so
                        // today itself passes: if the picker was opened on day 10, picking day 9
                        // gives "Please select correct date" while day 10 goes on. A
                        // ParseException only prints its trace and nothing is sent.
                        Date date = new SimpleDateFormat("dd-MM-yyyy").parse(date1);
                        Date dat2 = new SimpleDateFormat("dd-MM-yyyy").parse(fdate.getText().toString());

                        if (dat2.before(date)) {
                            Toast.makeText(ctx, "Please select correct date", Toast.LENGTH_SHORT).show();
                        } else {
                            // The new dialog goes into the field, so uploadass's callbacks hide
                            // this one.
                            progress = new ProgressDialog(ctx);
                            progress.setTitle("Please Wait....");
                            progress.setMessage("Wait!!");
                            progress.setCancelable(true);
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.show();
                            // grpn is passed in two slots. Only the eighth argument (groupName)
                            // becomes GROUP_NAME in getEventParmsu. DATE1 there is read from the
                            // pdate field, not from any argument.
                            uploadass(sscls, sstd, st_sub.getText().toString(), date2, title.getText().toString(), grpname.getText().toString(), grpn, grpn, stdid, "", TeacherDashboard.staffid);

                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.captureimage: {

                // The image path runs the same date, subject, class, section and text checks as the
                // save button before the chooser opens.
                if (fdate.getText().toString().equals("Submission Date")) {
                    Toast.makeText(ctx, "Please select date", Toast.LENGTH_SHORT).show();
                } else if (st_sub.getText().toString().equals("")) {
                    Toast.makeText(ctx, "Please Select Subject", Toast.LENGTH_SHORT).show();
                } else if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(ctx, "Please select class", Toast.LENGTH_SHORT).show();

                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(ctx, "Please select section", Toast.LENGTH_SHORT).show();

                } else if (grpname.getText().toString().equals("")) {
                    Toast.makeText(ctx, "Please enter assigment", Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        Date date = new SimpleDateFormat("dd-MM-yyyy").parse(date1);
                        Date dat2 = new SimpleDateFormat("dd-MM-yyyy").parse(fdate.getText().toString());
                        if (dat2.before(date)) {
                            Toast.makeText(ctx, "Please select correct date", Toast.LENGTH_SHORT).show();
                        } else {
                            ShowPopupWindow();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    /**
     * Opens a chooser with a camera row and an upload row. Each row starts its activity with
     * identical extras, dismisses the chooser and finishes the host activity, which ends this
     * screen. Any exception while building the chooser is printed and no dialog appears.
     */
    private void ShowPopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            View popUpView = inflater.inflate(R.layout.popupchooseimage, null);

            final AlertDialog dialog = builder.create();
            // Keeps the soft keyboard hidden while the chooser is up.
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );
            dialog.setView(popUpView, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;


            ImageView cancel = popUpView.findViewById(R.id.abm);

            ImageView gal = popUpView.findViewById(R.id.banking);
            LinearLayout camm = popUpView.findViewById(R.id.cams);
            LinearLayout gall = popUpView.findViewById(R.id.ups);
            camm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ctx, StartCameraA.class);
                    i.putExtra("sscls", sscls);
                    i.putExtra("sstd", sstd);
                    i.putExtra("ssub", st_sub.getText().toString());
                    // The "date1" extra carries pdate, today as yyyy-MM-dd, not the d-M-yyyy date1
                    // field. "g_type" and "groupname" both carry grpn.
                    i.putExtra("date1", pdate);
                    i.putExtra("date2", date2);
                    i.putExtra("h_title", title.getText().toString());
                    i.putExtra("t1", grpname.getText().toString());
                    i.putExtra("g_type", grpn);
                    i.putExtra("groupname",grpn);
                    i.putExtra("comp_id",stdid);
                    i.putExtra("ints1",TeacherDashboard.staffid);

                    ctx.startActivity(i);
                    dialog.dismiss();
                    // The started activity gets everything it needs through the extras above,
                    // since this screen is closed here.
                    getActivity().finish();
                }
            });
            gall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same extras as the camera row, sent to UploadImageA instead.
                    Intent i = new Intent(ctx, UploadImageA.class);
                    i.putExtra("sscls", sscls);
                    i.putExtra("sstd", sstd);
                    i.putExtra("ssub", st_sub.getText().toString());
                    i.putExtra("date1", pdate);
                    i.putExtra("date2", date2);
                    i.putExtra("h_title", title.getText().toString());
                    i.putExtra("t1", grpname.getText().toString());
                    i.putExtra("g_type", grpn);
                    i.putExtra("groupname",grpn);
                    i.putExtra("comp_id",stdid);
                    i.putExtra("ints1",TeacherDashboard.staffid);

                    ctx.startActivity(i);
                    dialog.dismiss();
                    getActivity().finish();
                }
            });


            builder.setView(popUpView);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads one-digit values to two digits: 7 gives "07", 12 stays "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Posts the assignment, sending only the keys getEventParmsu builds. On success it toasts and
     * finishes the host activity. Any other reply or an error hides the dialog and keeps the
     * screen open with a toast.
     */
    private void uploadass(String sclass, String sstd, String ssub, String subDate, String hTitle, String t1, String sti3, String groupName, String sti5, String sti6, String ints1) {
        ApiDataPoster<AssignmentModelst> jsonObjReq = new ApiDataPoster<>(ApiUrl.uassw, AssignmentModelst.class, new Response.Listener<AssignmentModelst>() {
            @Override
            public void onResponse(AssignmentModelst response) {
                // The reply can arrive after the fragment has left its activity; getActivity() is
                // then null and the reply is dropped before finish could be called on it.
                if (getActivity() == null) return;
                // Any one of three markers counts as success. They are checked left to right, so a
                // later field is read only when the earlier ones don't match.
                if (response.getOK().equals("200") || response.getStatus().equals("Success") || response.getAssignmentinsertw().equals("Insert Successfully")) {
                        progress.hide();
                        Toast.makeText(ctx, "Assignment submitted", Toast.LENGTH_SHORT).show();
                        getActivity().finish();

                } else {
                        progress.hide();
                        Toast.makeText(ctx, "error", Toast.LENGTH_SHORT).show();
                    }
                }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();

            }
        }, getEventParmsu(sclass, sstd, ssub, subDate, hTitle, t1, sti3, groupName, sti5, sti6, ints1));
        ApplicationApi.getRequestQueue().add(jsonObjReq);
    }

    /**
     * This maps arguments to server keys: subDate becomes DATE2, hTitle becomes H_TITLE, t1 becomes
     * T1, groupName becomes GROUP_NAME, and ints1 becomes INT1.
     */
    private HashMap<String, String> getEventParmsu(String sclass, String sstd, String ssub, String subDate, String hTitle, String t1, String sti3, String groupName, String sti5, String sti6, String ints1) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", sclass);
        params.put("SECTION_N", sstd);
        params.put("SUBJECT_NAME", ssub);
        // DATE1 is the day the screen was opened and DATE2 the picked due day, both yyyy-MM-dd.
        params.put("DATE1", pdate);
        params.put("DATE2", subDate);
        params.put("H_TITLE", hTitle);
        params.put("T1", t1);
        params.put("GROUP_NAME", groupName);
        params.put("INT1", ints1);
        return params;
    }


}
