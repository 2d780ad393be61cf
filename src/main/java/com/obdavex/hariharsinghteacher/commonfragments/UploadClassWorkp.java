/*
 * Lets a staff user pick a class, section and subject, enter a title and an optional detail, and
 * then either post the classwork straight to the server or pass the same fields to a camera or
 * image-upload screen. onCreateView shows a wait dialog and queues the class and subject list
 * requests. Choosing a class queues a section request, whose answer fills the section spinner. The
 * spinner listeners store the chosen class and section in the static sscls and sstd, which onClick
 * checks before either action. Every request goes through ApiDataPoster on the shared Volley
 * queue, so its answer arrives later in a listener callback that fills a list and its adapter.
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
import com.obdavex.hariharsinghteacher.principal.PrincipalDashBoard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCameraFp;
import com.obdavex.hariharsinghteacher.utils.UploadImageFp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * One onClick serves both buttons, so it tells them apart by view id rather than by separate
 * listeners.
 */
public class UploadClassWorkp extends Fragment implements View.OnClickListener{
    Spinner st_class,st_sec;
    AutoCompleteTextView st_sub;
    /**
     * These fields are static, so their values are shared by every instance of this fragment and
     * outlive it. pdate is reset each time the view is created, and sscls and sstd are cleared
     * then, so a new form starts with no class or section chosen.
     */
    public static String sscls,sstd,ssub,pdate;
    Context ctx;

    Button captureimage;
    ProgressDialog progress;
    /**
     * data1 and data2 keep a placeholder entry at index 0, so a spinner position is also an index
     * into its list; data3 has no placeholder because the subject box is free text.
     */
    ArrayList<Allclass> data1;
    ArrayList<Allsection> data2;
    ArrayList<Subjectmaster> data3;
    Button savhwb;

    EditText hwtitle,hwdetail;

    public UploadClassWorkp() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_upload_class_work, container, false);
        ctx=getActivity();
        // Clearing these makes onClick reject the form until the spinner listeners store real
        // choices.
        sscls = sstd = null;
        progress=new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is shown before any request is queued; only the class request's callbacks
        // hide it, and the subject request's answer leaves it alone.
        progress.show();
        st_sub=(AutoCompleteTextView)v.findViewById(R.id.teacher);
        st_sec=(Spinner)v.findViewById(R.id.st_sec);
        st_class=(Spinner)v.findViewById(R.id.st_class);
        hwdetail=(EditText)v.findViewById(R.id.hwdetail);
        hwtitle=(EditText)v.findViewById(R.id.hwtitle);
        captureimage=(Button)v.findViewById(R.id.captureimage);
        savhwb=(Button)v.findViewById(R.id.savhwb);
        data1=new ArrayList<>();
        data2=new ArrayList<>();
        data3=new ArrayList<>();
        // Both list requests are queued back to back and may answer in either order, since each
        // fills only its own list and view.
        getcls();
        getsub();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data1 directly because the class adapter is built over data1.
                // For example, position 0 gives the "Select Class" placeholder, and position 2
                // gives the second class the server returned.
                sscls=data1.get(position).getClass_n();
                // Each class choice, the placeholder included, requests that class's sections
                // anew.
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 yields the "Select Section" placeholder, which onClick treats as no
                // choice.
                sstd=data2.get(position).getSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The date is taken once per view creation, in the device's default time zone, as a
        // dash-separated year-month-day string, and is sent unchanged with either action.
        Date date=Calendar.getInstance().getTime();
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        pdate=df.format(date);
        savhwb.setOnClickListener(this);
        captureimage.setOnClickListener(this);
        return v;
    }

    /**
     * The placeholder is added before the request, so it always sits at index 0 ahead of the
     * server's classes. A reply counts as success if OK is "200" or, failing that, status is
     * "Success"; the second check runs only when the first fails.
     */
    private void getcls() {
        data1.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> poster = new ApiDataPoster<>(ApiUrl.getcls, StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Allclass[] demo = response.getAllclass();
                    // Each returned entry is copied into a new Allclass that carries only the
                    // class name.
                    for(int i = 0; i < demo.length; i++) {
                        Allclass vi = demo[i];
                        data1.add(new Allclass(vi.getClass_n()));
                    }
                    // The adapter is set only after every entry is added, so the spinner shows the
                    // whole list at once.
                    StClassAdapter stlistAdapter = new StClassAdapter(ctx, data1);
                    st_class.setAdapter(stlistAdapter);
                    // The wait dialog opened in onCreateView is hidden once the class list
                    // request is answered, whatever the answer.
                    progress.hide();
                } else {
                    progress.hide();
                    Toast.makeText(ctx,"No Data Found",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());

        ApplicationApi.getRequestQueue().add(poster);
    }

    /**
     * The class list request is sent with no parameters.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> parms = new HashMap<>();
        return parms;
    }
    /**
     * Clearing data2 and re-adding the placeholder stops sections from earlier class choices from
     * piling up. This request never touches the wait dialog, so its failures show only a toast.
     */
    private void getsec(String scls) {
        data2.clear();
        data2.add(new Allsection("Select Section"));
        ApiDataPoster<StaffsectionModel> poster = new ApiDataPoster<>(ApiUrl.getsec, StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Allsection[] demo = response.getAllsection();
                    for(int i = 0; i < demo.length; i++) {
                        Allsection vi = demo[i];
                        data2.add(new Allsection(vi.getSection()));
                    }
                    StSecAdapter stlistAdapter = new StSecAdapter(ctx, data2);
                    st_sec.setAdapter(stlistAdapter);
                } else {
                    Toast.makeText(ctx,"No Data Found",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmse(scls));

        ApplicationApi.getRequestQueue().add(poster);
    }

    /**
     * Sends the chosen class under the single key "class"; for the placeholder this is the text
     * "Select Class".
     */
    private HashMap<String, String> getEventParmse(String scls) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("class", scls);
        return parms;
    }
    /**
     * Subject names are copied into a plain string list for the autocomplete box. The user can
     * still type a name that is not on the list, because onClick only checks that the box is not
     * empty.
     */
    private void getsub() {
        ApiDataPoster<Subjecthw> poster = new ApiDataPoster<>(ApiUrl.clsst, Subjecthw.class, new Response.Listener<Subjecthw>() {
            @Override
            public void onResponse(Subjecthw response) {
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Subjectmaster[] demo = response.getSubjectmaster();
                    for(int i = 0; i < demo.length; i++) {
                        Subjectmaster vi = demo[i];
                        data3.add(new Subjectmaster(vi.getSub_name()));
                    }
                    ArrayList<String> sts=new ArrayList<String>();
                    for (int i = 0; i < data3.size(); i++) {
                        sts.add(data3.get(i).getSub_name());
                    }
                    // simple_list_item_1 gives one plain text row per suggestion.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1,sts);
                    st_sub.setAdapter(adapter);
                } else {
                    Toast.makeText(ctx,"No Data Found",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmset());

        ApplicationApi.getRequestQueue().add(poster);
    }

    private HashMap<String, String> getEventParmset() {
        HashMap<String, String> parms = new HashMap<>();
        return parms;
    }
    /**
     * Posts the finished classwork. A reply counts as success if any of three checks passes,
     * tested left to right: OK "200", status "Success", or the insert message.
     */
    private void uploadhw(String scls, String sstd, String subject, String pdate, String hwtlt, String hwdet, String fileName, String staffid) {
        ApiDataPoster<InsertClasswork> poster = new ApiDataPoster<>(ApiUrl.upcw, InsertClasswork.class, new Response.Listener<InsertClasswork>() {
            @Override
            public void onResponse(InsertClasswork response) {
                // getActivity is null once the fragment is detached, and the success branch below
                // calls finish on it, so a late reply is dropped here.
                if (getActivity() == null) return;
                if(response.getOK().equals("200") || response.getStatus().equals("Success") || response.getClassworkinsert().equals("Insert Successfully")){
                    Toast.makeText(ctx, "Classwork submitted", Toast.LENGTH_SHORT).show();
                    // Finishing the host activity closes the form and this fragment with it.
                    getActivity().finish();
                    progress.hide();
                } else {
                    progress.hide();
                    Toast.makeText(ctx,"error",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(scls, sstd, subject, pdate, hwtlt, hwdet, fileName, staffid));

        ApplicationApi.getRequestQueue().add(poster);
    }

    /**
     * The keys are the field names sent to the server, one per argument; for a direct save
     * FILE_NAME carries an empty string.
     */
    private HashMap<String, String> getEventParmsu(String scls, String sstd, String subject, String pdate, String hwtlt, String hwdet, String fileName, String staffid) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("CLASS_N", scls);
        parms.put("SECTION_N", sstd);
        parms.put("SUBJECT_NAME", subject);
        parms.put("DATE1", pdate);
        parms.put("H_TITLE", hwtlt);
        parms.put("T1", hwdet);
        parms.put("FILE_NAME", fileName);
        parms.put("int1", staffid);
        return parms;
    }

    @Override
    public void onClick(View v) {
        // For both buttons the same four checks run in the same order, and the first that fails
        // shows its toast and stops there.
        int id=v.getId();
        switch (id){
            case R.id.savhwb:
                // The comparison is against the exact placeholder text added in getcls, so the two
                // strings must stay identical.
                if(sscls == null || sscls.equals("Select Class")){
                    Toast.makeText(ctx,"Please select Class",Toast.LENGTH_SHORT).show();
                }
                else if(sstd == null || sstd.equals("Select Section")){
                    Toast.makeText(ctx,"Please select Section",Toast.LENGTH_SHORT).show();
                }
                else if(st_sub.getText().toString().equals("")){
                    Toast.makeText(ctx,"Please select Subject",Toast.LENGTH_SHORT).show();
                }
                else if(hwtitle.getText().toString().equals("")){
                    Toast.makeText(ctx,"Please enter Title",Toast.LENGTH_SHORT).show();
                } else {
                    // A fresh dialog is assigned to progress, and the uploadhw callbacks hide
                    // whichever dialog the field then refers to, which is this one.
                    progress=new ProgressDialog(ctx);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    // No image is attached on this path, so the file name is an empty string; the
                    // staff id is read from the static field on PrincipalDashBoard.
                    uploadhw(sscls, sstd, st_sub.getText().toString(), pdate, hwtitle.getText().toString(), hwdetail.getText().toString(), "", PrincipalDashBoard.staffid);

                }
                break;
            case R.id.captureimage:
                if(sscls == null || sscls.equals("Select Class")){
                    Toast.makeText(ctx,"Please select Class",Toast.LENGTH_SHORT).show();
                }
                else if(sstd == null || sstd.equals("Select Section")){
                    Toast.makeText(ctx,"Please select Section",Toast.LENGTH_SHORT).show();
                }
                else if(st_sub.getText().toString().equals("")){
                    Toast.makeText(ctx,"Please select Subject",Toast.LENGTH_SHORT).show();
                }
                else if(hwtitle.getText().toString().equals("")){
                    Toast.makeText(ctx,"Please enter Title",Toast.LENGTH_SHORT).show();
                } else {
                    // Once the form passes, the user picks between taking a photo and uploading an
                    // image instead of saving directly.
                    ShowPopupWindow();
                }
                break;
        }
    }

    /**
     * Builds a centred, cancellable chooser from popupchooseimage. Both choices start another
     * screen with the form's fields as extras and then close this activity. Any exception while
     * building it is printed and no chooser appears.
     */
    private void ShowPopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater)ctx.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            View layout = inflater.inflate(R.layout.popupchooseimage, null);
            final AlertDialog dialog = builder.create();
            // Keeps the soft keyboard hidden while the chooser is open, even though the form's
            // text boxes may have had focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layout, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow()
                    .getAttributes();
            wmlp.gravity = Gravity.CENTER;
            ImageView abm_image= (ImageView) layout.findViewById(R.id.abm);
            ImageView bank_image= (ImageView) layout.findViewById(R.id.banking);
            LinearLayout other= (LinearLayout) layout.findViewById(R.id.cams);
            LinearLayout sch= (LinearLayout) layout.findViewById(R.id.ups);
            // The cams area opens StartCameraFp and passes the form under the keys sscls, sstd,
            // ssub, date1, h_title, t1 and ints1.
            other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(ctx,StartCameraFp.class);
                    i.putExtra("sscls",sscls);
                    i.putExtra("sstd",sstd);
                    i.putExtra("ssub",st_sub.getText().toString());
                    i.putExtra("date1",pdate);
                    i.putExtra("h_title",hwtitle.getText().toString());
                    // An empty detail is sent as "-", so t1 is never an empty string.
                    if(!hwdetail.getText().toString().equals("")) {
                        i.putExtra("t1", hwdetail.getText().toString());
                    } else {
                        i.putExtra("t1","-");
                    }
                    i.putExtra("ints1",PrincipalDashBoard.staffid);
                    ctx.startActivity(i);
                    dialog.dismiss();
                    // Finishing after starting the next screen removes the form from the back
                    // stack, so going back from that screen does not return here.
                    getActivity().finish();
                }
            });
            sch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(ctx,UploadImageFp.class);
                    i.putExtra("sscls",sscls);
                    i.putExtra("sstd",sstd);
                    i.putExtra("ssub",st_sub.getText().toString());
                    i.putExtra("date1",pdate);
                    i.putExtra("h_title",hwtitle.getText().toString());
                    if(!hwdetail.getText().toString().equals("")) {
                        i.putExtra("t1", hwdetail.getText().toString());
                    } else {
                        i.putExtra("t1","-");
                    }
                    i.putExtra("ints1",PrincipalDashBoard.staffid);
                    ctx.startActivity(i);
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            builder.setView(layout);
            dialog.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
