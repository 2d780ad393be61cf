/*
 * Runs a classwork form. Creating the view shows a progress dialog and starts two requests: one
 * for the class list and one for the subject list. Picking a class stores it in the static sscls
 * and requests that class's sections; picking a section stores it in sstd. Save checks the form
 * and posts it to the classwork endpoint, with an empty file name and the staff id. The image
 * button runs the same checks and then opens a dialog. Its two choices start a camera screen or an
 * upload screen, pass the form values as intent extras, and finish the host activity.
 */
package com.obdavex.hariharsinghteacher.fragment;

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
import com.obdavex.hariharsinghteacher.model.InsertClasswork;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.Subjecthw;
import com.obdavex.hariharsinghteacher.model.Subjectmaster;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCameraF;
import com.obdavex.hariharsinghteacher.utils.UploadImageF;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class UploadClassWork extends Fragment implements View.OnClickListener
{
    /**
     * A new dialog replaces this one on each save. The hide calls in the reply handlers act on
     * whichever dialog the field holds when they run.
     */
    ProgressDialog progress;
    Button captureimage,savhwb;
    EditText hwdetail,hwtitle;
    Spinner st_sec,st_class;
    /**
     * Subject is free text with suggestions. Whatever is typed is sent, even if it matches no
     * listed subject.
     */
    AutoCompleteTextView st_sub;
    /**
     * These are static, so they are shared across instances. sscls and sstd hold whatever the
     * spinners last selected, including placeholder text, and are null from the request of the
     * class list or of a class's sections until a choice is made.
     */
    public static String sstd,sscls,ssub,
            pdate;
    Context ctx;
    /**
     * Backs the class spinner, with the placeholder at index 0. data2 backs the section spinner
     * and is rebuilt for each class. data3 collects the subject names used for suggestions.
     */
    ArrayList<Allclass> data1;
    ArrayList<Allsection> data2;
    ArrayList<Subjectmaster> data3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState
    )
    {
        View view = inflater.inflate(R.layout.fragment_upload_class_work, container, false);
        ctx=getActivity();
        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // This first dialog is hidden only when the class list arrives successfully. If that
        // request fails or returns no data, it stays up until the user cancels it, which
        // setCancelable(true) allows.
        progress.show();

        st_sub = (AutoCompleteTextView) view.findViewById(R.id.teacher);
        st_sec = (Spinner)view.findViewById(R.id.st_sec);
        st_class = (Spinner)view.findViewById(R.id.st_class);
        hwdetail=(EditText)view.findViewById(R.id.hwdetail);
        hwtitle=(EditText)view.findViewById(R.id.hwtitle);
        captureimage=(Button)view.findViewById(R.id.captureimage);
        savhwb=(Button)view.findViewById(R.id.savhwb);


        data1 = new ArrayList<Allclass>();
        data2 = new ArrayList<Allsection>();
        data3 = new ArrayList<Subjectmaster>();

        // Both requests are in flight together and may complete in either order. They touch
        // separate lists and views.
        getcls();
        getsub();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i ,
                                       long l
            ) {
                // Choosing the placeholder row also sets sscls to the placeholder text and
                // requests sections for it. The save checks later reject that value.
                sscls=data1.get(i).getClass_n();
                // getsec clears sstd and the section list before asking, so a section from the
                // previous class cannot be submitted with the new class.
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i ,
                                       long l
            ) {
                sstd=data2.get(i).getSection();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //-- Formated Date in String format
        pdate=dateFormat.format(date);
        savhwb.setOnClickListener(this);
        captureimage.setOnClickListener(this);
        return view;
    }
    private void getcls()
    {
        // The placeholder is added first so it stays at index 0, ahead of the server rows. A class
        // chosen on an earlier visit is dropped.
        sscls = null;
        data1.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> poster = new ApiDataPoster<StaffClassModel>(ApiUrl.getcls,
                StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel staffClassModel)
            {
                // The reply counts as successful if either the "200" code or the "Success" status
                // matches.
                if (staffClassModel.getOK().equals("200")||staffClassModel.getStatus().equals("Success"))
                {
                    Allclass[] allclass = staffClassModel.getAllclass();
                    // Each server row is copied into a new Allclass that keeps only the class
                    // name. The rows are appended after the placeholder.
                    for (int i = 0; i < allclass.length; i++) {
                        data1.add(new Allclass(
                                allclass[i].getClass_n()));
                    }
                    StClassAdapter adapter1 = new StClassAdapter(ctx,data1);
                    st_class.setAdapter(adapter1);
                    // The only place the dialog opened in onCreateView is hidden.
                    progress.hide();

                }
                else
                    Toast.makeText(ctx,"No Data Found", Toast.LENGTH_SHORT).show();
            }}, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(ctx,String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(poster);
    }
    /**
     * Returns an empty map, so the class list request carries no parameters. getEventParmset does
     * the same for the subject list.
     */
    private HashMap<String, String> getEventParms()
    {
        HashMap<String, String> holder = new HashMap<>();
        return holder;
    }
    private void getsec(String sscls)
    {
        // Clearing first, then adding the placeholder, keeps the placeholder at index 0 for every
        // class.
        data2.clear();
        data2.add(new Allsection("Select Section"));
        // The earlier class's section is dropped until one of this class's is chosen.
        sstd = null;
        ApiDataPoster<StaffsectionModel> poster = new ApiDataPoster<StaffsectionModel>(ApiUrl.getsec,
                StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel staffsectionModel)
            {
                // A reply for a class chosen before the current one is dropped, so lists don't mix.
                if (!sscls.equals(UploadClassWork.sscls)) return;
                if (staffsectionModel.getOK().equals("200") ||staffsectionModel.getStatus().equals("Success"))
                {
                    Allsection[] allsection = staffsectionModel.getAllsection();
                    // Section rows are appended after the placeholder, in the order the server
                    // returns them.
                    for (int i = 0; i < allsection.length; i++) {
                        data2.add(new Allsection(
                                allsection[i].getSection()));
                    }
                    StSecAdapter adapter1 = new StSecAdapter(ctx,data2);
                    // A new adapter is set on each successful reply, so the section spinner shows
                    // this class's list.
                    st_sec.setAdapter(adapter1);

                }
                else
                    Toast.makeText(ctx,"No Data Found", Toast.LENGTH_SHORT).show();
            }}, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx,String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmse(sscls));
        ApplicationApi.getRequestQueue().add(poster);
    }
    private HashMap<String, String> getEventParmse(String sscls)
    {
        HashMap<String, String> holder = new HashMap<>();
        // The class is sent under the "class" key. For a class chosen from the list this is the
        // same text stored in sscls.
        holder.put("class",sscls);
        return holder;
    }

    private void getsub()
    {
        // Asked for once per view creation. data3 only grows here, so each successful reply adds
        // more names.
        ApiDataPoster<Subjecthw> poster = new ApiDataPoster<Subjecthw>(ApiUrl.clsst,
                Subjecthw.class, new Response.Listener<Subjecthw>() {
            @Override
            public void onResponse(Subjecthw subjecthw)
            {
                if (subjecthw.getOK().equals("200")||subjecthw.getStatus().equals("Success"))
                {
                    Subjectmaster[] subjectmaster = subjecthw.getSubjectmaster();
                    for (int i = 0; i < subjectmaster.length; i++) {
                        data3.add(new Subjectmaster(
                                subjectmaster[i].getSub_name()));
                    }
                    // The names are pulled into plain strings because the ArrayAdapter shows each
                    // item's string form.
                    ArrayList<String> texts = new ArrayList<String>();
                    for (int i = 0; i < data3.size(); i++)
                    {
                        texts.add(data3.get(i).getSub_name());

                    }
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(ctx,
                            android.R.layout.simple_list_item_1, texts);
                    st_sub.setAdapter(adapter1);

                }
                else
                    Toast.makeText(ctx,"No Data Found", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(ctx,String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmset());
        ApplicationApi.getRequestQueue().add(poster);
    }
    private HashMap<String, String> getEventParmset()
    {
        HashMap<String, String> holder = new HashMap<>();
        return holder;
    }
    /**
     * ssn is sent as the file name and mintt as "int1". The save path passes an empty file name
     * and the dashboard's static staff id.
     */
    private void uploadhw(final String sscls, final String sstd, final String ssub,
                          final String pdate,final String hwt,final String hwd,
                          final String ssn,final String mintt)
    {
        ApiDataPoster<InsertClasswork> poster = new ApiDataPoster<InsertClasswork>(ApiUrl.upcw,
                InsertClasswork.class, new Response.Listener<InsertClasswork>() {
            @Override
            public void onResponse(InsertClasswork classwork)
            {
                // Returns before any step below when the fragment is already detached from its
                // activity.
                if (getActivity() == null) return;
                // Any one of the three markers is enough: the "200" code, the "Success" status, or
                // the insert message.
                if (classwork.getOK().equals("200")||classwork.getStatus().equals("Success")||
                        classwork.getClassworkinsert().equals("Insert Successfully"))
                {
                    Toast.makeText(ctx,"Classwork submitted",Toast.LENGTH_SHORT).show();
                    // The host activity is finished first; then the save dialog is hidden.
                    getActivity().finish();
                    progress.hide();
                }else
                {
                    progress.hide();
                    Toast.makeText(ctx,"error",Toast.LENGTH_SHORT).show();

                }

            }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A network or parse failure hides the dialog and shows the error's string form.
                progress.hide();
                Toast.makeText(ctx,String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(sscls, sstd, ssub, pdate,hwt,hwd,ssn,mintt));
        ApplicationApi.getRequestQueue().add(poster);
    }
    private HashMap<String, String> getEventParmsu(String sscls ,String sstd, String ssub,
                                                   String pdate,String hwt,String hwd,
                                                   String ssn,String mintt)
    {
        HashMap<String, String> holder = new HashMap<>();
        // Upper-case keys, unlike the lower-case ones in the section request. The date is today's
        // pdate, and the detail goes as "T1".
        holder.put("CLASS_N",sscls);
        holder.put("SECTION_N", sstd);
        holder.put("SUBJECT_NAME", ssub);
        holder.put("DATE1", pdate);
        holder.put("H_TITLE", hwt);
        holder.put("T1", hwd);
        holder.put("FILE_NAME", ssn);
        holder.put("int1", mintt);

        return holder;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.savhwb:
            {
                // Checked in order: class, section, a non-empty subject, and a title. The detail
                // may be empty when saving without an image.
                if (sscls == null || sscls.equals("Select Class"))
                {
                    Toast.makeText(ctx,"Please select Class",Toast.LENGTH_SHORT).show();
                }
                else if (sstd == null || sstd.equals("Select Section"))
                {
                    Toast.makeText(ctx,"Please select Section",Toast.LENGTH_SHORT).show();
                }else if (st_sub.getText().toString().equals(""))
                {
                    Toast.makeText(ctx,"Please select Subject",Toast.LENGTH_SHORT).show();
                }
                else if (hwtitle.getText().toString().equals(""))
                {
                    Toast.makeText(ctx,"Please enter Title",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // A fresh dialog per save replaces the field, so the reply handlers hide this
                    // one.
                    progress = new ProgressDialog(ctx);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    uploadhw(sscls,sstd,st_sub.getText().toString(),
                            pdate,hwtitle.getText().toString(),
                            hwdetail.getText().toString(),"", TeacherDashboard.staffid);
                }

                break;
            }
            // Runs the same four checks as save, so an image is only offered once the form has a
            // class, a section, a subject and a title.
            case R.id.captureimage:
            {
                if (sscls == null || sscls.equals("Select Class"))
                {
                    Toast.makeText(ctx,"Please select Class",Toast.LENGTH_SHORT).show();
                }
                else if (sstd == null || sstd.equals("Select Section"))
                {
                    Toast.makeText(ctx,"Please select Section",Toast.LENGTH_SHORT).show();
                }else if (st_sub.getText().toString().equals(""))
                {
                    Toast.makeText(ctx,"Please select Subject",Toast.LENGTH_SHORT).show();
                }
                else if (hwtitle.getText().toString().equals(""))
                {
                    Toast.makeText(ctx,"Please enter Title",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    ShowPopupWindow();
                }
                break;
            }

        }
    }
    /**
     * Builds the dialog that offers camera or upload. Any exception while building it is caught
     * and printed, and then no dialog appears.
     */
    private void ShowPopupWindow()
    {
        try {
            LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlertDialog.Builder builder;
            final AlertDialog dialog;
            builder = new AlertDialog.Builder(ctx);
            View layout = li.inflate(R.layout.popupchooseimage, null);
            dialog = builder.create();
            // Keeps the soft keyboard hidden while the dialog is open.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Zero spacing lets the inflated layout fill the dialog without the default padding.
            dialog.setView(layout, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            ImageView abm,ym;
            abm = (ImageView) layout.findViewById(R.id.abm);
            ym = (ImageView) layout.findViewById(R.id.banking);
            LinearLayout cams,ups;
            cams = (LinearLayout) layout.findViewById(R.id.cams);
            ups = (LinearLayout) layout.findViewById(R.id.ups);
            cams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras carry the whole form, so the camera screen can submit it together
                    // with the image.
                    Intent i=new Intent(ctx,StartCameraF.class);
                    i.putExtra("sscls" ,sscls);
                    i.putExtra("sstd", sstd);
                    i.putExtra("ssub", st_sub.getText().toString());
                    i.putExtra("date1", pdate);
                    i.putExtra("h_title",hwtitle.getText().toString());
                    // An empty detail is sent as "-", so the "t1" extra is never empty.
                    if (!hwdetail.getText().toString().equals("")) {
                        i.putExtra("t1", hwdetail.getText().toString());
                    }
                    else{
                        i.putExtra("t1", "-");
                    }
                    i.putExtra("ints1", TeacherDashboard.staffid);
                    ctx.startActivity(i);
                    dialog.dismiss();
                    // Closing the dialog and finishing the host activity means it is no longer on
                    // the back stack beneath the screen just started.
                    getActivity().finish();
                    }
            });
            ups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same extras as the camera branch; only the target screen differs.
                    Intent i=new Intent(ctx,UploadImageF.class);
                    i.putExtra("sscls" ,sscls);
                    i.putExtra("sstd", sstd);
                    i.putExtra("ssub",st_sub.getText().toString());
                    i.putExtra("date1", pdate);
                    i.putExtra("h_title",hwtitle.getText().toString());
                    if (!hwdetail.getText().toString().equals("")) {
                        i.putExtra("t1", hwdetail.getText().toString());
                    }
                    else{
                        i.putExtra("t1", "-");
                    }
                    i.putExtra("ints1", TeacherDashboard.staffid);
                    ctx.startActivity(i);
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            builder.setView(layout);
            // Shows the dialog built above. Taps outside it or the back key dismiss it, since both
            // cancel flags are set.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
