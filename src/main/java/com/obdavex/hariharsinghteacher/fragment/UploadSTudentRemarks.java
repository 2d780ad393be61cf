/*
 * Builds a screen where a teacher picks a class, section, subject and student and sends one remark
 * with a group name. Opening the view requests the class list and the subject list. Picking a
 * class fetches that class's sections, and picking a section fetches the students of that class
 * and section; each reply fills a list that backs a spinner or suggestion box. The chosen class
 * and section are kept in static fields that the listeners set and onClick reads. On save, the
 * inputs are checked in order, the student text is mapped to an id, and a single post sends
 * everything with today's date; a success reply closes the host activity.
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
import com.obdavex.hariharsinghteacher.model.RemarkInsertModel;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.StudentGroupListModel;
import com.obdavex.hariharsinghteacher.model.Subjecthw;
import com.obdavex.hariharsinghteacher.model.Subjectmaster;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.mylibrary.KeyPairBoolData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the save button's click listener in onCreateView, so onClick reacts only to
 * that button's id.
 */
public class UploadSTudentRemarks extends Fragment implements View.OnClickListener {
    /**
     * Class and section pickers; a selected position indexes straight into data1 or data2, whose
     * entry 0 is a placeholder.
     */
    Spinner st_class, st_sec;
    /**
     * Subject text is sent exactly as typed, while student text must equal one entry built from
     * data4 to be accepted.
     */
    AutoCompleteTextView st_sub, st_student;
    /**
     * Free text sent as T1 with the remark; it must be non-empty.
     */
    EditText grpname;
    Context ctx;
    /**
     * Class names with "Select Class" at index 0, so spinner position n reads entry n.
     */
    ArrayList<Allclass> data1;
    /**
     * Sections of the chosen class, reset to only the "Select Section" placeholder each time a
     * class is picked.
     */
    ArrayList<Allsection> data2;
    ArrayList<Subjectmaster> data3;
    /**
     * Students of the chosen class and section; cleared when each student request starts, so it
     * stays empty until the reply arrives.
     */
    ArrayList<Classstu> data4;
    ArrayList<String> data5;
    /**
     * Shown while the class list loads and again during the upload; onClick replaces it with a new
     * dialog, and the upload callbacks hide that new one.
     */
    ProgressDialog progress;
    Button savhwb;
    /**
     * Static, so the values are shared by every instance and survive after this fragment is gone.
     * They are set by the spinner listeners, and dropped when the class list or a class's sections
     * are requested.
     */
    public static String sscls, sstd;
    List<KeyPairBoolData> listArray0;
    public static String ssub;
    /**
     * comp_id of the student matched in onClick, sent as COMP_ID.
     */
    public static String stdid;
    private static final String TAG = "Student Remarks";


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_upload_student_remarks, container, false);
        // Kept so the later network callbacks can build adapters and toasts after this method has
        // returned.
        ctx = getActivity();

        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Only the class request's callbacks hide this dialog; the subject request leaves it as it
        // is.
        progress.show();

        st_sub = (AutoCompleteTextView) root.findViewById(R.id.st_sub);
        st_sec = (Spinner) root.findViewById(R.id.st_sec);
        st_class = (Spinner) root.findViewById(R.id.st_class);
        st_student = (AutoCompleteTextView) root.findViewById(R.id.st_student);
        grpname = (EditText) root.findViewById(R.id.grpname);
        savhwb = (Button) root.findViewById(R.id.savhwb);


        // The lists must exist before getcls runs, because it adds the placeholder to data1
        // straight away.
        data1 = new ArrayList<Allclass>();
        data2 = new ArrayList<Allsection>();
        data3 = new ArrayList<Subjectmaster>();
        data4 = new ArrayList<Classstu>();
        data5 = new ArrayList<String>();

        listArray0 = new ArrayList<>();


        // Class and subject requests are independent and sent together; sections and students are
        // requested only from the selection listeners below.
        getcls();
        getsub();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 yields "Select Class", which is still passed to getsec; onClick
                // rejects that value later.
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
                // Combines with the class stored by the class listener; class "5" and section "A"
                // post class=5 and section=A. The placeholder section is sent too.
                sstd = data2.get(position).getSection();
                getstu(sscls, sstd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        savhwb.setOnClickListener(this);

        return root;
    }

    private void getcls() {
        // Added before the request so the placeholder is at index 0 ahead of every fetched class.
        // A class chosen on an earlier visit is dropped.
        sscls = null;
        data1.add(new Allclass("Select Class"));

        ApiDataPoster<StaffClassModel> mReq = new ApiDataPoster<StaffClassModel>(ApiUrl.getcls, StaffClassModel.class,
                new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel CR) {
                        // When the OK code is "200" the status is not read; otherwise a "Success"
                        // status still counts. Each fetched name is copied into a new Allclass
                        // placed after the placeholder.
                        if (CR.getOK().equals("200") || CR.getStatus().equals("Success")) {
                            Allclass[] cls = CR.getAllclass();
                            for (int i = 0; i < cls.length; i++) {
                                data1.add(new Allclass(cls[i].getClass_n()));
                            }
                            StClassAdapter customadp = new StClassAdapter(ctx, data1);
                            st_class.setAdapter(customadp);
                            progress.hide();

                        } else {
                            progress.hide();
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                // Handles the error during network call.
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        // The Volley error is shown as its string form; the class spinner gets no
                        // adapter in this case.
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                //passes parameters in the request.
                getEventParms());
        ApplicationApi.getRequestQueue().add(mReq);
    }

    /**
     * The class list request carries an empty parameter map.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params1 = new HashMap<>();
        return params1;
    }

    /**
     * Restarts the section list for class cls and posts that class name. The spinner gets a new
     * adapter only on a success reply for the class that is still current.
     */
    private void getsec(String cls) {
        data2.clear();
        data2.add(new Allsection("Select Section"));
        // The earlier class's section is dropped until one of this class's is chosen.
        sstd = null;
        ApiDataPoster<StaffsectionModel> mReq = new ApiDataPoster<StaffsectionModel>(ApiUrl.getsec, StaffsectionModel.class,
                new Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel CR) {
                        // A reply for a class chosen before the current one is dropped, so lists
                        // don't mix.
                        if (!cls.equals(sscls)) return;
                        if (CR.getOK().equals("200") || CR.getStatus().equals("Success")) {
                            Allsection[] sections = CR.getAllsection();
                            for (int i = 0; i < sections.length; i++) {
                                data2.add(new Allsection(sections[i].getSection()));
                            }
                            StSecAdapter customadp = new StSecAdapter(ctx, data2);
                            st_sec.setAdapter(customadp);
                        } else {
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                // Handles the error during network call.
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No dialog is open for this request, so only the message is shown.
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                //passes parameters in the request.
                getEventParmse(cls));
        ApplicationApi.getRequestQueue().add(mReq);
    }

    /**
     * The parameter shadows the static field of the same name, so the class passed in is sent
     * under key "class".
     */
    private HashMap<String, String> getEventParmse(String sscls) {
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("class", sscls);
        return params1;
    }

    /**
     * Requests all subject names with no parameters; the names are stored in data3 and offered as
     * suggestions in st_sub.
     */
    private void getsub() {

        ApiDataPoster<Subjecthw> mReq = new ApiDataPoster<Subjecthw>(ApiUrl.clsst, Subjecthw.class,
                new Response.Listener<Subjecthw>() {
                    @Override
                    public void onResponse(Subjecthw clst) {
                        if (clst.getOK().equals("200") || clst.getStatus().equals("Success")) {
                            Subjectmaster[] subjects = clst.getSubjectmaster();
                            for (int i = 0; i < subjects.length; i++) {
                                data3.add(new Subjectmaster(subjects[i].getSub_name()));
                            }

                            // The suggestion adapter takes plain strings, so the names are pulled
                            // out of data3 in order.
                            ArrayList<String> sub0 = new ArrayList<String>();
                            for (int j = 0; j < data3.size(); j++) {
                                sub0.add(data3.get(j).getSub_name());
                            }
                            //Subject Name Adapter-----------------------

                            ArrayAdapter<String> subjectadp = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, sub0);
                            st_sub.setAdapter(subjectadp);

                        } else {

                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                // Handles the error during network call.
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                //passes parameters in the request.
                getEventParmset());
        ApplicationApi.getRequestQueue().add(mReq);
    }

    private HashMap<String, String> getEventParmset() {
        HashMap<String, String> params1 = new HashMap<>();
        return params1;
    }

    /**
     * Posts class and section and fills data4 with each student's name, comp_id and roll number,
     * then offers them as suggestions.
     */
    private void getstu(String cls, String sec) {
        data4.clear();
        ApiDataPoster<StudentGroupListModel> mReq = new ApiDataPoster<StudentGroupListModel>(ApiUrl.grpstu, StudentGroupListModel.class,
                new Response.Listener<StudentGroupListModel>() {
                    @Override
                    public void onResponse(StudentGroupListModel CR) {
                        if (CR.getOK().equals("200") || CR.getStatus().equals("Success")) {
                            Classstu[] students = CR.getClassstu();
                            for (int i = 0; i < students.length; i++) {
                                data4.add(new Classstu(students[i].getSname(), students[i].getComp_id(), students[i].getC_roll_no()));
                            }


                            ArrayList<String> stud = new ArrayList<String>();
                            for (int i = 0; i < data4.size(); i++) {
                                // Display text is roll number, a dot, then name: roll 7 and name X
                                // give "7.X". onClick rebuilds this same text to find the student.
                                stud.add(data4.get(i).getC_roll_no() + "." + data4.get(i).getSname());
                            }

                            //Student list adapter
                            ArrayAdapter<String> studadp = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, stud);
                            st_student.setThreshold(0);
                            st_student.setAdapter(studadp);
                        }
                    }
                },
                // Handles the error during network call.
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                },
                //passes parameters in the request.
                getEventParmsets(cls, sec));
        ApplicationApi.getRequestQueue().add(mReq);
    }

    /**
     * Keys "class" and "section" carry the picked values, placeholders included.
     */
    private HashMap<String, String> getEventParmsets(String cls, String sec) {
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("class", cls);
        params1.put("section", sec);
        return params1;
    }


    @Override
    public void onClick(View v) {
        // Checks run in order (class, section, subject, group name, student); the first failing
        // one shows its toast and nothing is sent.
        if (v.getId() == R.id.savhwb) {

            // null means no class was picked since getcls reset it; "Select Class" means the
            // placeholder is selected.
            if (sscls == null || sscls.equals("Select Class")) {
                Toast.makeText(ctx, "Please select Class", Toast.LENGTH_SHORT).show();
            } else if (sstd == null || sstd.equals("Select Section")) {
                Toast.makeText(ctx, "Please select Section", Toast.LENGTH_SHORT).show();
            } else if (st_sub.getText().toString().equals("")) {
                Toast.makeText(ctx, "Please select Subject", Toast.LENGTH_SHORT).show();
            } else if (grpname.getText().toString().equals("")) {
                Toast.makeText(ctx, "Please Enter Group Name", Toast.LENGTH_SHORT).show();
            } else if (st_student.getText().toString().equals("")) {
                Toast.makeText(ctx, "Please select student", Toast.LENGTH_SHORT).show();
            } else {
                // Maps the typed or chosen display text back to a comp_id. Reset first, so free
                // text that matches no entry cannot reuse an earlier student's id.
                stdid = null;
                // The loop does not stop at the first match, so if two entries render the same
                // text, the last one's comp_id wins.
                for (int i = 0; i < data4.size(); i++) {
                    if (st_student.getText().toString().equals(data4.get(i).getC_roll_no() + "." + data4.get(i).getSname())) {
                        stdid = data4.get(i).getComp_id();
                    }
                }
                // An empty comp_id from the server counts as no match, just like text that equals
                // no entry.
                if (stdid != null && !stdid.equals("")) {
                    Date c = Calendar.getInstance().getTime();
                    // Today's device date as a four-digit year, a two-digit month and a two-digit
                    // day joined by hyphens, sent as DATE1.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String formattedDate = df.format(c);
                    progress = new ProgressDialog(ctx);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    // Arguments go in the order class, section, subject text, comp_id, group name,
                    // date, matching the parameters of uploadhw.
                    uploadhw(sscls, sstd, st_sub.getText().toString(), stdid, grpname.getText().toString(), formattedDate);
                } else {
                    Toast.makeText(ctx, "Please enter correct Student Name", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Posts the remark and, on a success reply, closes the host activity; on any other reply it
     * stays on screen so the user can retry.
     */
    private void uploadhw(String cls, String sec, String sub, String stud, String grpname, String date) {
        ApiDataPoster<RemarkInsertModel> mReq = new ApiDataPoster<RemarkInsertModel>(ApiUrl.upremarks, RemarkInsertModel.class,
                new Response.Listener<RemarkInsertModel>() {
                    @Override
                    public void onResponse(RemarkInsertModel clst) {
                        // getActivity() returns null once the fragment is detached, so a late
                        // reply stops here instead of calling finish on null.
                        if (getActivity() == null) return;
                        // Checked left to right with short-circuiting: getStatus is read only if
                        // OK isn't "200", and getRemarkinsert only if neither of the first two
                        // matches.
                        if (clst.getOK().equals("200") || clst.getStatus().equals("Success") || clst.getRemarkinsert().equals("Insert Successfully")) {
                            progress.hide();
                            Toast.makeText(ctx, "Remark Submitted", Toast.LENGTH_SHORT).show();
                            // Finishes the whole host activity, not only this fragment.
                            getActivity().finish();
                        } else {
                            progress.hide();
                            Toast.makeText(ctx, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                // Handles the error during network call.
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                //passes parameters in the request.
                getEventParmsu(cls, sec, sub, stud, grpname, date));
        ApplicationApi.getRequestQueue().add(mReq);
    }

    /**
     * Maps the values to the field names in the upload request; the staff id is not passed in but
     * read when the map is built.
     */
    private HashMap<String, String> getEventParmsu(String sscls1, String sstd1, String sub, String stud, String grpname, String date) {
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("CLASS_N", sscls1);
        params1.put("SECTION_N", sstd1);
        params1.put("COMP_ID", stud);
        // Read from TeacherDashboard's static field at the moment of upload.
        params1.put("STAFF_ID", TeacherDashboard.staffid);
        params1.put("SUBJECT_NAME", sub);
        // The group name text travels under the key T1.
        params1.put("T1", grpname);
        params1.put("DATE1", date);
        return params1;
    }
}
