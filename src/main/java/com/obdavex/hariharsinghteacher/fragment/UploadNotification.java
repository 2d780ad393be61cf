/*
 * Lets a teacher post a class notice. The teacher picks a class and section and enters a title and
 * detail, and the notice is submitted with today's date, the month number and the staff id.
 * onCreateView shows a progress dialog, records the date and month, queues the class request and
 * wires the spinners, and picking a class fetches its sections. The spinner listeners copy the
 * choices into the static sscls and sstd. onClick checks these and the two text fields, then
 * uploadhw posts everything and finishes the host activity on success.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.obdavex.hariharsinghteacher.model.ClassNotificationInsert;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Handles clicks only for the save button, which onCreateView registers.
 */
public class UploadNotification extends Fragment implements View.OnClickListener {
    Spinner st_class, st_sec;
    EditText hwtitle, hwdetail;
    Button savhwb;
    /**
     * Static, so the selected class and section are shared across instances. They are set by the
     * spinner listeners, and dropped when the class list or a class's sections are requested.
     */
    public static String sscls, sstd, ssub;
    ProgressDialog progress;
    Context ctx;
    ArrayList<Allclass> data1;
    ArrayList<Allsection> data2;
    /**
     * Today's date as yyyy-MM-dd, set once in onCreateView and sent as DATE1.
     */
    String fDate;
    /**
     * Static month number as text, from 1 to 12, set in onCreateView and sent as MONTH_ID.
     */
    static public String monthid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ctx = getContext();
        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog appears before the layout is inflated, and only a successful class reply
        // hides it.
        progress.show();
        View rootview = inflater.inflate(R.layout.fragment_upload_notification, container, false);
        st_sec = (Spinner) rootview.findViewById(R.id.st_sec);
        st_class = (Spinner) rootview.findViewById(R.id.st_class);
        hwtitle = (EditText) rootview.findViewById(R.id.hwtitle);
        hwdetail = (EditText) rootview.findViewById(R.id.hwdetail);
        savhwb = (Button) rootview.findViewById(R.id.savhwb);
        Date c = new Date();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        fDate = df1.format(c);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Calendar.MONTH counts from zero, so March gives 2 + 1 = "3"; there is no leading zero,
        // so September gives "9", not "09".
        monthid = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        // Both lists are created before getcls adds its placeholder and its callback appends to
        // them.
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        getcls();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts the placeholder, so i = 0 gives "Select Class" and i = 1 the
                // first server class.
                sscls = data1.get(i).getClass_n();
                // Each pick starts a new section request that clears data2 and drops the earlier
                // section.
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select Section" placeholder, which onClick rejects.
                sstd = data2.get(i).getSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        savhwb.setOnClickListener(this);
        return rootview;
    }

    private void getcls() {
        // The placeholder is added before the request so index 0 stays "Select Class" once the
        // classes are appended. A class chosen on an earlier visit is dropped until one is chosen.
        sscls = null;
        data1.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> listApiDataPoster = new ApiDataPoster<>(ApiUrl.getcls, StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                // A reply counts as success if either OK is "200" or the status is "Success".
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allclass allclass[] = response.getAllclass();
                    for (int a = 0; a < allclass.length; a++) {
                        // Only the class name is copied, after the placeholder.
                        data1.add(new Allclass(allclass[a].getClass_n()));
                    }
                    StClassAdapter adapter = new StClassAdapter(ctx, data1);
                    st_class.setAdapter(adapter);
                    progress.hide();
                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(listApiDataPoster);
    }

    /**
     * The class list request sends an empty parameter map.
     */
    private HashMap<String, String> getEventParms() {
        return new HashMap<>();
    }

    private void getsec(String sscls) {
        data2.clear();
        data2.add(new Allsection("Select Section"));
        // The earlier class's section is dropped until one of this class's is chosen.
        sstd = null;
        // The callback's sscls is this request's parameter, captured here and compared with the
        // static latest pick.
        ApiDataPoster<StaffsectionModel> listApiDataPoster = new ApiDataPoster<>(ApiUrl.getsec, StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                // A reply for a class chosen before the current one is dropped, so lists don't mix.
                if (!sscls.equals(UploadNotification.sscls)) return;
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allsection allsection[] = response.getAllsection();
                    for (int a = 0; a < allsection.length; a++) {
                        data2.add(new Allsection(allsection[a].getSection()));
                    }
                    StSecAdapter adapter = new StSecAdapter(ctx, data2);
                    st_sec.setAdapter(adapter);
                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmse(sscls));
        ApplicationApi.getRequestQueue().add(listApiDataPoster);
    }

    private HashMap<String, String> getEventParmse(String sscls) {
        HashMap<String, String> params = new HashMap<>();
        // The chosen class name is sent under the key class.
        params.put("class", sscls);
        return params;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.savhwb) {
            // Checks run in order and only the first failure is reported; null covers a class or
            // section that was never picked or was dropped by a newer request.
            if (sscls == null || sscls.equals("Select Class")) {
                Toast.makeText(ctx, "Please select Class", Toast.LENGTH_SHORT).show();
            } else if (sstd == null || sstd.equals("Select Section")) {
                Toast.makeText(ctx, "Please select Section", Toast.LENGTH_SHORT).show();
            } else if (hwtitle.getText().toString().equals("")) {
                Toast.makeText(ctx, "Please enter title", Toast.LENGTH_SHORT).show();
            } else if (hwdetail.getText().toString().equals("")) {
                Toast.makeText(ctx, "Please enter detail", Toast.LENGTH_SHORT).show();
            } else {
                // A new dialog is built for the upload, so the upload callbacks hide this one.
                progress = new ProgressDialog(ctx);
                progress.setTitle("Please Wait....");
                progress.setMessage("Wait!!");
                progress.setCancelable(true);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.show();
                uploadhw();
            }
        }
    }

    /**
     * Posts the notice; the title and detail are read from the fields when the parameters are
     * built, not when the button was checked.
     */
    private void uploadhw() {
        ApiDataPoster<ClassNotificationInsert> listApiDataPoster = new ApiDataPoster<>(ApiUrl.clsnot, ClassNotificationInsert.class, new Response.Listener<ClassNotificationInsert>() {
            @Override
            public void onResponse(ClassNotificationInsert response) {
                // Returns when the fragment has left its activity, so a late reply doesn't finish
                // or toast into it.
                if (getActivity() == null) return;
                // Three replies count as success: OK "200", status "Success", or the
                // classnoteinsert text "Insert Successfully". They are tested left to right and
                // the first true one skips the rest.
                if (response.getOK().equals("200") || response.getStatus().equals("Success") || response.getClassnoteinsert().equals("Insert Successfully")) {
                    progress.hide();
                    Toast.makeText(ctx, "Class Notice submitted", Toast.LENGTH_SHORT).show();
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
        }, getEventParmsu());
        ApplicationApi.getRequestQueue().add(listApiDataPoster);
    }


    /**
     * The keys are upper-case except teacherid, whose value is the dashboard's static staffid.
     */
    private HashMap<String, String> getEventParmsu() {
        HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", sscls);
        params.put("SECTION_N", sstd);
        params.put("DATE1", fDate);
        params.put("H_TITLE", hwtitle.getText().toString());
        params.put("CONTENT", hwdetail.getText().toString());
        params.put("MONTH_ID", monthid);
        params.put("teacherid", TeacherDashboard.staffid);
        return params;
    }
}
