/*
 * Builds a homework entry form: a class, section and subject are chosen, a title and detail are
 * typed, and the form is either posted straight to the server or passed to a camera or
 * image-upload screen. When the view is made, the class and subject lists are fetched through
 * Volley requests on the shared queue, and picking a class fetches that class's sections. Choices
 * are held in static fields that the save path and the popup's intents both read. The direct post
 * finishes the host activity on success, and each popup choice finishes it right after starting
 * the next screen.
 */
package com.obdavex.hariharsinghteacher.commonfragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obdavex.hariharsinghteacher.principal.PrincipalDashBoard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCamerap;
import com.obdavex.hariharsinghteacher.utils.UploadImagep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the save and capture buttons, and onClick switches on the
 * view id.
 */
public class UploadHomeWorkp extends Fragment implements View.OnClickListener {
    /**
     * Spinner positions map one to one onto data1 and data2 indexes, since each adapter is built
     * from that list, placeholder at index 0 included.
     */
    Spinner st_class, st_sec;
    AutoCompleteTextView st_sub;
    Context ctx;
    EditText hwdetail, hwtitle;
    Button captureimage, savhwb;
    /**
     * Class names from the server, preceded by a "Select Class" placeholder at index 0; the list
     * is created fresh on each view creation.
     */
    ArrayList<Allclass> data1;
    /**
     * Sections of the currently selected class, with "Select Section" at index 0; getsec clears
     * and refills it on each class selection.
     */
    ArrayList<Allsection> data2;
    /**
     * Subject names with no placeholder; they only feed suggestions, since the subject field
     * accepts any typed text.
     */
    ArrayList<Subjectmaster> data3;
    /**
     * These are static, so their values outlive a single fragment instance and are shared by every
     * instance. Class and section are cleared when the view is made, so a new form starts with
     * none chosen.
     */
    public static String sstd, sscls, ssub, pdate;
    /**
     * Replaced by a fresh dialog on each direct save; the response listeners read this field when
     * they run, so they hide whichever dialog is current.
     */
    ProgressDialog progress;

    /**
     * Inflates the form, shows a spinner dialog that only the class request's callbacks hide,
     * creates empty lists, then starts the class and subject requests before wiring the listeners.
     * Volley delivers responses later on the main thread, so the listeners are in place before any
     * adapter exists. sscls and sstd are reset here because they are static and would otherwise
     * carry a previous form's choice.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_upload_home_work, container, false);
        ctx = getActivity();
        sscls = sstd = null;
        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        st_sub = (AutoCompleteTextView) rootview.findViewById(R.id.teacher);
        st_sec = (Spinner) rootview.findViewById(R.id.st_sec);
        st_class = (Spinner) rootview.findViewById(R.id.st_class);
        hwdetail = (EditText) rootview.findViewById(R.id.hwdetail);
        hwtitle = (EditText) rootview.findViewById(R.id.hwtitle);
        captureimage = (Button) rootview.findViewById(R.id.captureimage);
        savhwb = (Button) rootview.findViewById(R.id.savhwb);
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3=new ArrayList<>();
        getcls();
        getsub();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes data1 directly; choosing the placeholder sets sscls to "Select
                // Class", which the submit checks reject, and it still sends a section request for
                // that text.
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
                // Same indexing for sections; the placeholder yields "Select Section", which the
                // submit checks also reject.
                sstd = data2.get(position).getSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Today's date as four-digit year, month and day joined by dashes, sent as date1 by the
        // direct post and by both image screens.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pdate = df.format(c);
        savhwb.setOnClickListener(this);
        captureimage.setOnClickListener(this);
        return rootview;
    }

    /**
     * Adds the placeholder before the request so it stays first, then appends each class name from
     * the response and builds the spinner adapter. The request carries an empty parameter map. A
     * response counts as success when either the OK code is "200" or the status is "Success"; on
     * success, failure and error alike the opening progress dialog is hidden.
     */
    private void getcls() {
        data1.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> stClassModelApiDataPoster = new ApiDataPoster<StaffClassModel>(ApiUrl.getcls, StaffClassModel.class,
                new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            for (int i = 0; i < response.getAllclass().length; i++) {
                                data1.add(new Allclass(response.getAllclass()[i].getClass_n()));
                            }
                            StClassAdapter stClassAdapter = new StClassAdapter(ctx, data1);
                            st_class.setAdapter(stClassAdapter);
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
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        },getEventParms());
        ApplicationApi.getRequestQueue().add(stClassModelApiDataPoster);
    }
    /**
     * Empty parameter map for the class request.
     */
    private HashMap<String, String> getEventParms() {
        return new HashMap<>();
    }

    /**
     * Clears data2 first so sections of a previously chosen class don't pile up, re-adds the
     * placeholder, and posts the class name under the key "class". On success a new adapter is set
     * on the section spinner. Unlike the class request, this one never touches the progress
     * dialog.
     */
    private void getsec(String sscls) {
        data2.clear();
        data2.add(new Allsection("Select Section"));
        ApiDataPoster<StaffsectionModel> section = new ApiDataPoster<StaffsectionModel>(ApiUrl.getsec, StaffsectionModel.class,
                new Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            for (int i = 0; i < response.getAllsection().length; i++) {
                                data2.add(new Allsection(response.getAllsection()[i].getSection()));
                            }
                            StSecAdapter stClassAdapter = new StSecAdapter(ctx, data2);
                            st_sec.setAdapter(stClassAdapter);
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
        ApplicationApi.getRequestQueue().add(section);
    }

    private HashMap<String, String> getEventParmse(String sscls) {
        HashMap<String, String> map = new HashMap<>();
        map.put("class", sscls);
        return map;
    }

    /**
     * Empty parameter map for the subject request.
     */
    private HashMap<String, String> getEventParmset() {
        return new HashMap<>();
    }
    /**
     * Copies each subject name into data3, then into a plain string list for a simple list-item
     * adapter that supplies the autocomplete suggestions. data3 is not cleared here, but a new one
     * is made for each view, so names do not repeat across forms. This request does not hide the
     * progress dialog.
     */
    private void getsub() {
        ApiDataPoster<Subjecthw> subject = new ApiDataPoster<Subjecthw>(ApiUrl.clsst, Subjecthw.class,
                new Response.Listener<Subjecthw>() {
                    @Override
                    public void onResponse(Subjecthw response) {
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            for (int i = 0; i < response.getSubjectmaster().length; i++) {
                                data3.add(new Subjectmaster(response.getSubjectmaster()[i].getSub_name()));
                            }
                            List<String> data= new ArrayList<String>();
                            for(int i = 0; i<data3.size(); i++){
                                data.add(data3.get(i).getSub_name());
                            }
                            ArrayAdapter<String> arrayAdapteradapter=new ArrayAdapter(ctx,android.R.layout.simple_list_item_1,data);
                            st_sub.setAdapter(arrayAdapteradapter);
                        }
                        else{
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();

            }
        },getEventParmset());
        ApplicationApi.getRequestQueue().add(subject);

    }
    /**
     * Posts the form as parameters built by getEventParmsu. The listener returns early if the
     * fragment is no longer attached, since getActivity would then be null and finish could not be
     * called. On acceptance it hides the dialog and finishes the host activity, closing the form;
     * otherwise the form stays open for another try.
     */
    private void uploadHomework(String sscls, String sstd, String subject, String pdate, String title, String detail, String fileName, String staffid) {
        ApiDataPoster<HwMods> stClassModelApiDataPoster = new ApiDataPoster<HwMods>(ApiUrl.uphws, HwMods.class,
                new Response.Listener<HwMods>() {
                    @Override
                    public void onResponse(HwMods response) {
                        if (getActivity() == null) return;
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
        },getEventParmsu(sscls,sstd,subject,pdate,title,detail,fileName,staffid));
        ApplicationApi.getRequestQueue().add(stClassModelApiDataPoster);
    }

    /**
     * Maps the arguments to the server's field names; the direct save passes an empty file name,
     * so filename is "" when no image is attached.
     */
    private HashMap<String, String> getEventParmsu(String sscls, String sstd, String subject, String pdate, String title, String detail, String fileName, String staffid) {
        HashMap<String, String> map =new HashMap<>();
        map.put("class_n",sscls);
        map.put("section_n",sstd);
        map.put("subject_name",subject);
        map.put("date1",pdate);
        map.put("h_title",title);
        map.put("t1",detail);
        map.put("filename",fileName);
        map.put("int1",staffid);
        return map;
    }
    /**
     * Both buttons run the same checks in the same order and stop at the first failure with a
     * toast: class, section, subject text, then title. Saving also needs a non-empty detail, while
     * the image path allows it to be empty and later sends "-" in its place.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.savhwb:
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
                    // A new dialog replaces the field, so the upload callbacks hide this one
                    // rather than the one from view creation.
                    progress = new ProgressDialog(ctx);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    // The staff id is read from PrincipalDashBoard's static field at the moment of
                    // saving.
                    uploadHomework(sscls,sstd, st_sub.getText().toString(), pdate, hwtitle.getText().toString(), hwdetail.getText().toString(), "",PrincipalDashBoard.staffid);
                }

                break;
            case R.id.captureimage:
                if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(ctx, "Please select Class", Toast.LENGTH_SHORT).show();
                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(ctx, "Please select Section", Toast.LENGTH_SHORT).show();
                } else if (st_sub.getText().toString().equals("")) {
                    Toast.makeText(ctx, "Please select Subject", Toast.LENGTH_SHORT).show();
                } else if (hwtitle.getText().toString().equals("")) {
                    Toast.makeText(ctx, "Please enter Title", Toast.LENGTH_SHORT).show();
                } else{
                ShowPopupWindow();
               }
                break;
        }
    }

    /**
     * Shows a chooser dialog built from the popup layout with two options: the camera screen or
     * the image-upload screen. Each option copies the current form values into intent extras,
     * starts that screen, dismisses the dialog and finishes the host activity, so the form's
     * values reach the next screen only through these extras. Any exception while building the
     * dialog is printed, and then no dialog appears.
     */
    private void ShowPopupWindow() {
        try {
            LayoutInflater inflater1 = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

            View layout = inflater1.inflate(R.layout.popupchooseimage, null);

            final AlertDialog dialog = builder.create();
            dialog.getWindow().setSoftInputMode(3);
            // The view is set with zero spacing on every side, so the layout fills the dialog's
            // content area.
            dialog.setView(layout, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            ImageView close = (ImageView) layout.findViewById(R.id.abm);
            ImageView bank = (ImageView) layout.findViewById(R.id.banking);
            LinearLayout camerashow = (LinearLayout) layout.findViewById(R.id.cams);
            LinearLayout upload = (LinearLayout) layout.findViewById(R.id.ups);

            camerashow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent done = new Intent(ctx, StartCamerap.class);
                    // The extra keys differ from the direct post's parameter names, for example
                    // "ssub" for the subject and "ints1" for the staff id instead of
                    // "subject_name" and "int1".
                    done.putExtra("sscls", sscls);
                    done.putExtra("sstd", sstd);
                    done.putExtra("ssub", st_sub.getText().toString());
                    done.putExtra("date1", pdate);
                    done.putExtra("h_title", hwtitle.getText().toString());
                    // An empty detail is sent as "-", so t1 is never an empty string on this path.
                    if(!hwdetail.getText().toString().equals("")) {
                        done.putExtra("t1", hwdetail.getText().toString());
                    }
                    else
                        done.putExtra("t1", "-");

                    done.putExtra("ints1", PrincipalDashBoard.staffid);
                    ctx.startActivity(done);
                    dialog.dismiss();
                    // Finishing after startActivity closes this form behind the camera screen, so
                    // backing out of it does not return here.
                    getActivity().finish();
                }
            });
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same extras as the camera option, sent to the image-upload screen instead.
                    Intent done = new Intent(ctx, UploadImagep.class);
                    done.putExtra("sscls", sscls);
                    done.putExtra("sstd", sstd);
                    done.putExtra("ssub", st_sub.getText().toString());
                    done.putExtra("date1", pdate);
                    done.putExtra("h_title", hwtitle.getText().toString());
                    if(!hwdetail.getText().toString().equals(""))
                    {
                        done.putExtra("t1", hwdetail.getText().toString());
                    }
                    else
                        done.putExtra("t1", "-");
                    done.putExtra("ints1", PrincipalDashBoard.staffid);
                    ctx.startActivity(done);
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            builder.setView(layout);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
