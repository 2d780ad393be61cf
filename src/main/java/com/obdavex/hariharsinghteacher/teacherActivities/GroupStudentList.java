/*
 * Lets a teacher choose a class, section, subject and group, lists that group's students, and,
 * after a confirm dialog, posts a delete request for the group. onCreate loads classes and
 * subjects. Picking a class loads its sections. Every edit of the subject text requests the group
 * names for the current class, section and subject. Picking a group requests its students. The
 * save button checks the four choices in turn and opens the dialog, whose yes button calls
 * deletegrp; the activity finishes when the server reports success. Each request is an
 * ApiDataPoster with a parameter map, added to ApplicationApi's request queue, and each response
 * fills one data list and installs a fresh adapter over it.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GroupStudentList extends AppCompatActivity implements View.OnClickListener {

    AutoCompleteTextView st_sub;
    Spinner st_sec, st_class, grpnames;
    Context ctx;
    ProgressDialog progress;
    /**
     * Backs the class spinner. Index 0 is the "Select Class" row that getcls adds before the
     * request, so a spinner position is also an index into this list.
     */
    ArrayList<Allclass> data1;
    /**
     * Backs the section spinner, with "Select Section" at index 0, in the same way as data1.
     */
    ArrayList<Allsection> data2;
    /**
     * Subject names from getsub, copied into a String list for the autocomplete suggestions.
     */
    ArrayList<Subjectmaster> data3;
    /**
     * Backs the group spinner with no placeholder row, so position 0 is a real group.
     */
    ArrayList<Groupdetail> data5;
    /**
     * Students of the chosen group, shown in lv through GrpStudntAdapter.
     */
    ArrayList<GroupStudentdetail> data6;
    String date1, date2, date3, date4;
    int mm, dd, yy, tmm, tdd, tyy;
    String mm1, dd1, yy1, tyy1, tmm1, tdd1;
    String mm2, dd2, yy2, tyy2, tmm2, tdd2;
    Button savhwb;
    ListView lv;
    /**
     * Today's date as yyyy-MM-dd, set once in onCreate.
     */
    String pdate;
    /**
     * Static, so the current selection is shared by every instance. onCreate clears class, section
     * and group, so a new visit starts with none chosen. The confirm dialog reads these fields
     * rather than the widgets.
     */
    public static String ssub, grpn, sscls, sstd;
    public static String stdid;
    String u_class, u_section;
    String scl_code;
    String teacherauto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_student_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Group Info");
        ctx = this;
        sscls = sstd = grpn = null;
        // The dialog stays up until a getcls callback hides it. setCancelable(true) lets the user
        // dismiss it sooner.
        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pdate = df.format(c);

        st_sub = (AutoCompleteTextView) findViewById(R.id.st_sub);
        st_sec = (Spinner) findViewById(R.id.st_sec);
        st_class = (Spinner) findViewById(R.id.st_class);
        grpnames = (Spinner) findViewById(R.id.grpnames);
        lv = (ListView) findViewById(R.id.lv);

        savhwb = (Button) findViewById(R.id.savhwb);
        savhwb.setOnClickListener(this);

        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        data5 = new ArrayList<>();
        data6 = new ArrayList<>();

        // Both requests run in parallel and neither needs the other's result, so their responses
        // may arrive in either order.
        getcls();

        getsub();


        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder row stores "Select Class" in sscls and requests
                // sections for that text. onClick rejects this value, so no delete can go ahead
                // with it.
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
                // data2 is rebuilt by getsec whenever the class changes, and this position indexes
                // the rebuilt list.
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

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each typed character sends one group-name request. sscls
                // and sstd are sent as they stand, even if still null or placeholders.
                ssub = st_sub.getText().toString();
                getgrpname(sscls, sstd, st_sub.getText().toString());


            }
        });
        grpnames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // data5 has no placeholder, so every row here names a group. The students request
                // uses the subject text as it stands at this moment.
                grpn = data5.get(position).getGroup_name();
                getsgrpname(sscls, sstd, st_sub.getText().toString(), grpn);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button acts like Back and leaves this screen.
                onBackPressed();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /////////////////////////////////////Get  class on Load ///////////////////////////////////////////////
    private void getcls() {
        // The placeholder goes in before the request so it stays at index 0. getcls runs only from
        // onCreate, on a list that onCreate has just created.
        data1.add(new Allclass("Select Class"));
        ApiDataPoster mainRequest = new ApiDataPoster<StaffClassModel>(
                ApiUrl.getcls,
                StaffClassModel.class,
                new com.android.volley.Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel response) {
                        // Either test passing counts as success. For example, OK "500" with status
                        // "Success" still fills the spinner. getOK is checked first.
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Allclass[] alc = response.getAllclass();
                            for (int i = 0; i < alc.length; i++) {
                                // Only the class name is kept from each server row.
                                data1.add(new Allclass(alc[i].getClass_n()));
                            }
                            // The adapter is built once every row is in. The progress dialog is
                            // hidden on the success, failure and error paths.
                            StClassAdapter mAdapter = new StClassAdapter(ctx, data1);
                            st_class.setAdapter(mAdapter);
                            progress.hide();
                        } else {
                            progress.hide();
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                // String.valueOf gives the error's text and does not throw on null.
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());

        ApplicationApi.getRequestQueue().add(mainRequest);
    }
    /**
     * The class list request sends no parameters.
     */
    private HashMap<String, String> getEventParms() {
        final HashMap<String, String> params = new HashMap<>();
        return params;
    }

    /////////////////////////////////////Get  section for the selected class ///////////////////////////////////////////////
    private void getsec(final String class_n) {
        // The list is reset as soon as the request is sent, and the placeholder goes back to index
        // 0, which matches the "Select Section" check in onClick.
        data2.clear();
        data2.add(new Allsection("Select Section"));
        ApiDataPoster mainRequest = new ApiDataPoster<StaffsectionModel>(
                ApiUrl.getsec,
                StaffsectionModel.class,
                new com.android.volley.Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Allsection[] als = response.getAllsection();
                            for (int i = 0; i < als.length; i++) {
                                data2.add(new Allsection(als[i].getSection()));
                            }
                            StSecAdapter nAdapter = new StSecAdapter(ctx, data2);
                            // Each response replaces the spinner's adapter.
                            st_sec.setAdapter(nAdapter);

                        } else {
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmse(class_n));

        ApplicationApi.getRequestQueue().add(mainRequest);
    }
    /**
     * Sends the class under the lower-case key "class". The group requests use "CLASS_N" instead.
     */
    private HashMap<String, String> getEventParmse(String class_n) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("class", class_n);
        return params;
    }

    /**
     * Loaded once from onCreate. data3 is only appended to and gets no placeholder row.
     */
    private void getsub() {

        ApiDataPoster mainRequest = new ApiDataPoster<Subjecthw>(
                ApiUrl.clsst,
                Subjecthw.class,
                new com.android.volley.Response.Listener<Subjecthw>() {
                    @Override
                    public void onResponse(Subjecthw response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Subjectmaster[] subject = response.getSubjectmaster();
                            for (int i = 0; i < subject.length; i++) {
                                data3.add(new Subjectmaster(subject[i].getSub_name()));
                            }
                            // ArrayAdapter with simple_list_item_1 shows each item's toString, so
                            // the names are copied into a plain String list first.
                            ArrayList<String> name = new ArrayList<>();
                            for (int i = 0; i < data3.size(); i++) {
                                name.add((data3.get(i).getSub_name()));
                            }
                            ArrayAdapter<String> gAdapter = new ArrayAdapter(ctx, android.R.layout.simple_list_item_1, name);
                            st_sub.setAdapter(gAdapter);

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

        ApplicationApi.getRequestQueue().add(mainRequest);
    }

    private HashMap<String, String> getEventParmset() {
        final HashMap<String, String> params = new HashMap<>();
        return params;
    }


    /////////////////////////////////////////get Group Name//////////////////////////////////////////

    private void getgrpname(final String class_n, final String section_n, final String subject) {
        ApiDataPoster mainRequest = new ApiDataPoster<GroupModels>(
                ApiUrl.grpname,
                GroupModels.class,
                new com.android.volley.Response.Listener<GroupModels>() {
                    @Override
                    public void onResponse(GroupModels response) {
                        // There is no else branch and the error listener is empty, so a failed or
                        // non-success reply leaves the previous groups and adapter in place
                        // without a message.
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Groupdetail[] grpdetl = response.getGroupdetail();
                            // Cleared when the response arrives, so keystroke requests still in
                            // flight do not add the groups twice.
                            data5.clear();
                            for (int i = 0; i < grpdetl.length; i++) {
                                data5.add(new Groupdetail(grpdetl[i].getGroup_name()));
                            }
                            StGroupAdapter hAdapter = new StGroupAdapter(ctx, data5);
                            grpnames.setAdapter(hAdapter);

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, getEventParmsetsg(class_n, section_n, subject));

        ApplicationApi.getRequestQueue().add(mainRequest);
    }

    /**
     * The same keys are used by the students request, which adds GROUP_NAME. staff_id comes from
     * TeacherDashboard's static staffid.
     */
    private HashMap<String, String> getEventParmsetsg(String class_n, String section_n, String subject) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", class_n);
        params.put("SECTION_N", section_n);
        params.put("SUBJECT_NAME", subject);
        params.put("staff_id", TeacherDashboard.staffid);

        return params;
    }


    /////////////////////////////////////////get Group Students//////////////////////////////////////////
    private void getsgrpname(final String class_n, final String section_n, final String subject, final String groupname) {
        // Cleared when the request is sent, not when the reply arrives. A success reply appends
        // the students and installs a new adapter, and a failed reply shows nothing new.
        data6.clear();
        ApiDataPoster mainRequest = new ApiDataPoster<Studentglist>(
                ApiUrl.grpstus,
                Studentglist.class,
                new com.android.volley.Response.Listener<Studentglist>() {
                    @Override
                    public void onResponse(Studentglist response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            GroupStudentdetail[] grpdetl = response.getGroupStudentdetail();
                            for (int i = 0; i < grpdetl.length; i++) {
                                // Keeps name, comp id and roll number from each returned row.
                                data6.add(new GroupStudentdetail(grpdetl[i].getSname(), grpdetl[i].getComp_id(), grpdetl[i].getC_roll_no()));
                            }
                            GrpStudntAdapter mAdapter = new GrpStudntAdapter(ctx, data6);
                            lv.setAdapter(mAdapter);

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, getEventParmsetsgn(class_n, section_n, subject, groupname));

        ApplicationApi.getRequestQueue().add(mainRequest);
    }

    private HashMap<String, String> getEventParmsetsgn(String class_n, String section_n, String subject, String grpnm) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", class_n);
        params.put("SECTION_N", section_n);
        params.put("SUBJECT_NAME", subject);
        params.put("GROUP_NAME", grpnm);
        // "GROUP_NAME" is upper-case here, while the delete request uses "group_name".
        params.put("staff_id", TeacherDashboard.staffid);
        return params;
    }

    @Override
    public void onClick(View v) {
        // The checks run in order, and only the first failure is shown. For example, subject
        // "Math", a class chosen and section still "Select Section" gives "Please select section"
        // and no dialog.
        switch (v.getId()) {
            case R.id.savhwb:
                // Any non-empty text passes this check. It is not matched against the loaded
                // subject names.
                if (st_sub.getText().toString().equals("")) {
                    Toast.makeText(ctx, "Please Select Subject", Toast.LENGTH_SHORT).show();
                } else if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(ctx, "Please select class", Toast.LENGTH_SHORT).show();
                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(ctx, "Please select section", Toast.LENGTH_SHORT).show();
                } else if (grpn == null || grpn.equals("")) {
                    Toast.makeText(ctx, "Please select groupname", Toast.LENGTH_SHORT).show();
                } else {
                    ShowPopupWindow();
                }
                break;
        }
    }

    /////////////////////////////////////Post the selected group to ApiUrl.grpdel after confirmation ///////////////////////////////////////////////

    private void deletegrp(final String class_n, final String section_n, final String subject_n, final String group_name) {

        // Posts the group to ApiUrl.grpdel with the staff id. On success the activity closes, and
        // on any failure a toast is shown and the screen stays.
        ApiDataPoster mainRequest = new ApiDataPoster<AssignmentModelst>(
                ApiUrl.grpdel,
                AssignmentModelst.class,
                new Response.Listener<AssignmentModelst>() {
                    @Override
                    public void onResponse(AssignmentModelst response) {

                        // The three tests short-circuit, so getAssignmentinsertw is read only when
                        // the first two fail.
                        if (response.getOK().equals("200") || response.getStatus().equals("Success") || response.getAssignmentinsertw().equals("Insert Successfully")) {
                            progress.hide();
                            Toast.makeText(ctx, "Group Deleted", Toast.LENGTH_SHORT).show();
                            // Ends this activity after a reported deletion.
                            finish();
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
        }, getEventParmsu(class_n, section_n, subject_n, group_name));

        ApplicationApi.getRequestQueue().add(mainRequest);
    }

    private HashMap<String, String> getEventParmsu(String class_n, String section_n, String subject_n, String group_name) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", class_n);
        params.put("SECTION_N", section_n);
        params.put("SUBJECT_NAME", subject_n);
        // Uses the lower-case key "group_name", unlike the "GROUP_NAME" key in the students
        // request.
        params.put("group_name", group_name);
        params.put("staff_id", TeacherDashboard.staffid);

        return params;
    }

    /**
     * Builds a confirm dialog from the douwantodelete layout. Only its oks button is wired, and
     * back or a touch outside closes it without deleting.
     */
    private void ShowPopupWindow() {

        try {
            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder alertDialogb = new AlertDialog.Builder(ctx);
            View view = layoutInflater.inflate(R.layout.douwantodelete, null);
            final AlertDialog dialog = alertDialogb.create();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The shown content comes from this call on the built dialog, with zero spacing on all
            // four sides.
            dialog.setView(view, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            // Changes the window's attributes object in place, so the dialog is centred.
            wmlp.gravity = Gravity.CENTER;
            final Button yes = (Button) view.findViewById(R.id.oks);

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the static class, section and group values and the subject text at tap
                    // time. The dialog stays open while the request runs.
                    deletegrp(sscls, sstd, st_sub.getText().toString(), grpn);

                }
            });
            alertDialogb.setView(view);
            dialog.show();
        } catch (Exception e) {
            // Any exception while building the dialog is printed, and no dialog appears.
            e.printStackTrace();
        }

    }
}
