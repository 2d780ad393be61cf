/*
 * Lets a teacher pick a class, section and subject, enter a homework title and detail, and then
 * either post the homework straight to the server or pass the same fields to a camera or
 * image-upload screen. onCreateView shows a progress dialog, queues the class and subject
 * requests, and wires the spinners so that picking a class fetches that class's sections. Volley
 * callbacks fill data1, data2 and data3 and attach adapters. The spinner listeners copy the chosen
 * names into the static sscls and sstd, which onClick checks before any upload or hand-off. A
 * successful upload, or a choice in the image popup, finishes the host activity.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.StClassAdapter;
import com.obdavex.hariharsinghteacher.adapter.StSecAdapter;
import com.obdavex.hariharsinghteacher.model.Allclass;
import com.obdavex.hariharsinghteacher.model.Allsection;
import com.obdavex.hariharsinghteacher.model.HwMods;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.Subjecthw;
import com.obdavex.hariharsinghteacher.model.Subjectmaster;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCamera;
import com.obdavex.hariharsinghteacher.utils.UploadImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for both buttons; onClick tells them apart by view id.
 */
public class UploadHomeWork extends Fragment implements View.OnClickListener {
    Spinner st_class, st_sec;
    AutoCompleteTextView st_sub;
    EditText hwtitle, hwdetail;
    Button captureimage, savhwb;
    /**
     * Static, so these values are shared by every instance of this fragment and outlive its view.
     * The selection listeners set sscls and sstd, which are dropped when the class list or a
     * class's sections are requested, and onCreateView sets pdate.
     */
    public static String sscls, sstd, pdate, ssub;
    /**
     * Shown while the class list loads, and again as a newly built dialog while an upload runs;
     * the class and upload callbacks hide whichever dialog the field holds at that moment.
     */
    ProgressDialog progress;
    Context ctx;
    /**
     * Backing lists for the class spinner, the section spinner and the subject suggestions.
     * Spinner position i reads index i here, and the first two lists hold a placeholder at index
     * 0.
     */
    ArrayList<Allclass> data1;
    ArrayList<Allsection> data2;
    ArrayList<Subjectmaster> data3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_upload_home_work, container, false);
        // The host activity serves as the context for the dialogs, toasts, adapters and popup
        // intents below.
        ctx = getActivity();
        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Only the class request's callbacks hide this dialog; the subject and section requests
        // leave it alone.
        progress.show();
        st_sub = (AutoCompleteTextView) rootview.findViewById(R.id.teacher);
        st_sec = (Spinner) rootview.findViewById(R.id.st_sec);
        st_class = (Spinner) rootview.findViewById(R.id.st_class);
        hwdetail = (EditText) rootview.findViewById(R.id.hwdetail);
        hwtitle = (EditText) rootview.findViewById(R.id.hwtitle);
        captureimage = (Button) rootview.findViewById(R.id.captureimage);
        savhwb = (Button) rootview.findViewById(R.id.savhwb);
        // The lists must exist before getcls runs, because it adds its placeholder at once and the
        // callbacks append to these same lists later.
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        // Both requests are queued together and may answer in either order, which is harmless
        // since they fill separate lists and views.
        getcls();
        getsub();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts the placeholder, so i = 0 gives "Select Class", i = 1 the
                // first server class and i = 2 the second.
                sscls = data1.get(i).getClass_n();
                // Every class pick, including the placeholder, starts a fresh section request that
                // resets data2.
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select Section" placeholder, which onClick treats the same as
                // no selection.
                sstd = data2.get(i).getSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Today's date in the device's default time zone, formatted once when the view is built;
        // the second of March becomes month part 03 and day part 02.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pdate = df.format(c);
        savhwb.setOnClickListener(this);
        captureimage.setOnClickListener(this);
        return rootview;
    }

    private void getcls() {
        // The placeholder goes in before the request, so the server's classes start at index 1 and
        // the spinner opens on "Select Class". A class chosen on an earlier visit is dropped.
        sscls = null;
        data1.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> listApiDataPoster = new ApiDataPoster<>(ApiUrl.getcls, StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                // A reply counts as success if either OK is "200" or the status is "Success"; the
                // OK check runs first, and the status is read only when it fails.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allclass allclass[] = response.getAllclass();
                    // Only the class name is kept from each server entry, and it is appended after
                    // the placeholder.
                    for (int a = 0; a < allclass.length; a++) {
                        data1.add(new Allclass(allclass[a].getClass_n()));
                    }
                    // The adapter is attached only once the list is complete, so the spinner never
                    // shows half a list.
                    StClassAdapter adapter = new StClassAdapter(ctx, data1);
                    st_class.setAdapter(adapter);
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
                // The Volley error is shown as its string form.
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
        // The callback compares its own sscls parameter, captured for this request, with the
        // static field that holds the latest pick.
        ApiDataPoster<StaffsectionModel> listApiDataPoster = new ApiDataPoster<>(ApiUrl.getsec, StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                // A reply for a class chosen before the current one is dropped, so lists don't mix.
                if (!sscls.equals(UploadHomeWork.sscls)) return;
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

    /**
     * The only field the section request sends is the class name, under the key class.
     */
    private HashMap<String, String> getEventParmse(String sscls) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class", sscls);
        return params;
    }

    /**
     * Fetches every subject name for the autocomplete field; the request sends no parameters and
     * doesn't depend on the chosen class.
     */
    private void getsub() {
        ApiDataPoster<Subjecthw> listApiDataPoster = new ApiDataPoster<>(ApiUrl.clsst, Subjecthw.class, new Response.Listener<Subjecthw>() {
            @Override
            public void onResponse(Subjecthw response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Subjectmaster subjectmaster[] = response.getSubjectmaster();
                    for (int a = 0; a < subjectmaster.length; a++) {
                        // Only the subject name is kept from each entry.
                        data3.add(new Subjectmaster(subjectmaster[a].getSub_name()));
                    }
                    List<String> stringList = new ArrayList<>();  // Subject names offered by the autocomplete field.
                    for (int counter = 0; counter < data3.size(); counter++) {
                        stringList.add(data3.get(counter).getSub_name());

                    }
                    // Uses the platform's one-line list item. Typing filters these names, but
                    // onClick accepts any non-empty text, so a subject need not come from this
                    // list.
                    ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, stringList);
                    st_sub.setAdapter(arrayadapter);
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
        ApplicationApi.getRequestQueue().add(listApiDataPoster);
    }

    private HashMap<String, String> getEventParmset() {
        return new HashMap<>();
    }

    /**
     * Posts one homework entry built from the given values; on success it shows a toast, hides the
     * dialog and finishes the host activity.
     */
    private void uploadhw(String sscls, String sstd, String subject, String pdate, String title, String detail, String fileName, String staffid) {
        ApiDataPoster<HwMods> listApiDataPoster = new ApiDataPoster<>(ApiUrl.uphws, HwMods.class, new Response.Listener<HwMods>() {
            @Override
            public void onResponse(HwMods response) {
                // getActivity is null once the fragment has left its activity; returning here
                // keeps a late reply from touching it.
                if (getActivity() == null) return;
                // Uses the same either-or success test as the list requests.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Toast.makeText(ctx, "Homework submitted", Toast.LENGTH_SHORT).show();
                    progress.hide();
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
        }, getEventParmsu(sscls, sstd, subject, pdate, title, detail, fileName, staffid));
        ApplicationApi.getRequestQueue().add(listApiDataPoster);
    }


    /**
     * Server field names: subject goes out as subject_name, title as h_title, detail as t1,
     * fileName as filename and staffid as int1.
     */
    private HashMap<String, String> getEventParmsu(String sscls, String sstd, String subject, String pdate, String title, String detail, String fileName, String staffid) {

        HashMap<String, String> params = new HashMap<>();
        params.put("class_n", sscls);
        params.put("section_n", sstd);
        params.put("subject_name", subject);
        params.put("date1", pdate);
        params.put("h_title", title);
        params.put("t1", detail);
        params.put("filename", fileName);
        params.put("int1", staffid);
        return params;
    }

    @Override
    public void onClick(View view) {
        // Both buttons run the same checks in the same order and report only the first missing
        // field; the image path doesn't require the detail text.
        int id = view.getId();
        if (id == R.id.savhwb) {
            // Null means no class has been picked since the last class list request; the
            // placeholder text means position 0 is selected.
            if (sscls == null || sscls.equals("Select Class")) {
                Toast.makeText(ctx, "Please select Class", Toast.LENGTH_SHORT).show();
            } else if (sstd == null || sstd.equals("Select Section")) {
                Toast.makeText(ctx, "Please select Section", Toast.LENGTH_SHORT).show();
            } else if (st_sub.getText().toString().equals("")) {
                Toast.makeText(ctx, "Please select Subject", Toast.LENGTH_SHORT).show();
            } else if (hwtitle.getText().toString().equals("")) {
                Toast.makeText(ctx, "Please enter Title", Toast.LENGTH_SHORT).show();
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
                // The file name goes out empty because no image is attached on this path, and the
                // staff id is read from the dashboard's static field.
                uploadhw(sscls, sstd, st_sub.getText().toString(), pdate, hwtitle.getText().toString(), hwdetail.getText().toString(), "", TeacherDashboard.staffid);
            }
        } else if (id == R.id.captureimage) {
            if (sscls == null || sscls.equals("Select Class")) {
                Toast.makeText(ctx, "Please select Class", Toast.LENGTH_SHORT).show();
            } else if (sstd == null || sstd.equals("Select Section")) {
                Toast.makeText(ctx, "Please select Section", Toast.LENGTH_SHORT).show();
            } else if (st_sub.getText().toString().equals("")) {
                Toast.makeText(ctx, "Please select Subject", Toast.LENGTH_SHORT).show();
            } else if (hwtitle.getText().toString().equals("")) {
                Toast.makeText(ctx, "Please enter Title", Toast.LENGTH_SHORT).show();
            } else {
                // The popup is offered only after class, section, subject and title pass the
                // checks.
                ShowPopupWindow();
            }
        }
    }

    /**
     * Shows a centred popup with a camera choice and an upload choice; either one sends every
     * homework field to the chosen activity and finishes this one. Any exception while the dialog
     * is built or shown is printed and then swallowed, and nothing else happens.
     */
    private void ShowPopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
            final View dialogView = inflater.inflate(R.layout.popupchooseimage, null);
            final AlertDialog alertDialog1 = builder1.create();
            // Keeps the soft keyboard hidden while the popup is open.
            alertDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Zero spacing on all four sides lets the inflated layout fill the dialog.
            alertDialog1.setView(dialogView, 0, 0, 0, 0);
            // Tapping outside the popup or pressing back closes it without starting anything.
            alertDialog1.setCanceledOnTouchOutside(true);
            alertDialog1.setCancelable(true);
            WindowManager.LayoutParams params = alertDialog1.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;

            final ImageView abm = (ImageView) dialogView.findViewById(R.id.abm);
            final ImageView mail = (ImageView) dialogView.findViewById(R.id.banking);
            final LinearLayout cams = (LinearLayout) dialogView.findViewById(R.id.cams);
            final LinearLayout ups = (LinearLayout) dialogView.findViewById(R.id.ups);


            cams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Extras go under the keys sscls, sstd, ssub, date1, h_title, t1 and ints1;
                    // the upload choice sends the same keys.
                    Intent i = new Intent(ctx, StartCamera.class);
                    i.putExtra("sscls", sscls);
                    i.putExtra("sstd", sstd);
                    i.putExtra("ssub", st_sub.getText().toString());
                    i.putExtra("date1", pdate);
                    i.putExtra("h_title", hwtitle.getText().toString());
                    // An empty detail is sent as "-", so t1 is never an empty string.
                    if (!hwdetail.getText().toString().equals("")) {
                        i.putExtra("t1", hwdetail.getText().toString());
                    } else {
                        i.putExtra("t1", "-");
                    }
                    i.putExtra("ints1", TeacherDashboard.staffid);
                    ctx.startActivity(i);
                    // The popup is closed and the host activity finished, so this form doesn't
                    // stay behind the screen just started.
                    alertDialog1.dismiss();
                    getActivity().finish();
                }
            });
            ups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(ctx, UploadImage.class);
                    it.putExtra("sscls", sscls);
                    it.putExtra("sstd", sstd);
                    it.putExtra("ssub", st_sub.getText().toString());
                    it.putExtra("date1", pdate);
                    it.putExtra("h_title", hwtitle.getText().toString());
                    if (!hwdetail.getText().toString().equals("")) {
                        it.putExtra("t1", hwdetail.getText().toString());
                    } else {
                        it.putExtra("t1", "-");
                    }
                    it.putExtra("ints1", TeacherDashboard.staffid);
                    ctx.startActivity(it);
                    alertDialog1.dismiss();
                    getActivity().finish();
                }
            });
            builder1.setView(dialogView);
            alertDialog1.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
