/*
 * Form for sending an assembly note to chosen students of one class and section. Loading runs as a
 * chain: getcls fills the class spinner at start, choosing a class runs getsec for its sections,
 * and choosing a section runs getstu to fill a searchable multi-select of students. Ticked
 * students are kept as roll.name labels in data5. Save checks the fields, then queues one upload
 * per matching student and counts them in pending. Only when the last reply succeeds does it show
 * a toast and a popup that leads to a camera or image upload screen and closes this one.
 */
package com.obdavex.hariharsinghteacher.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.obdavex.hariharsinghteacher.commonactivity.ShowAssemblyActivity;
import com.obdavex.hariharsinghteacher.model.Allclass;
import com.obdavex.hariharsinghteacher.model.Allsection;
import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.model.GrpInsertModel;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.StudentGroupListModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCameraAssembly;
import com.obdavex.hariharsinghteacher.utils.UploadImageAssembly;
import com.obdavex.mylibrary.KeyPairBoolData;
import com.obdavex.mylibrary.MultiSpinnerSearch;
import com.obdavex.mylibrary.SpinnerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadAssemblyp extends AppCompatActivity implements View.OnClickListener {

    /**
     * st_class and st_sec are plain spinners whose selections drive the chain of requests;
     * st_student lets several students be ticked at once.
     */
    Spinner st_class, st_sec;
    MultiSpinnerSearch st_student;
    /**
     * Static, so other classes can read the chosen class and section names; ssub is never assigned
     * here.
     */
    public static String sscls, sstd, ssub;
    /**
     * Class rows with a Select Class placeholder at index 0, so spinner positions index straight
     * into this list.
     */
    ArrayList<Allclass> data1;
    /**
     * Section rows for the chosen class, with a Select Section placeholder at index 0.
     */
    ArrayList<Allsection> data2;

    EditText hwtitle, hwdetail;
    /**
     * Holds the name of the last student sent, as getSname is what is stored here.
     */
    public static String stdid;
    /**
     * data4 holds the students of the current class and section; data5 holds the labels of those
     * ticked.
     */
    ArrayList<Classstu> data4;
    ArrayList<String> data5;

    ProgressDialog progress;
    /** Uploads of the last save still waiting for a successful reply. */
    int pending;
    Button saveButton, showass;

    /**
     * One entry per student in data4, in the same order, given to the multi-select spinner.
     */
    List<KeyPairBoolData> listArray0;
    private static final String TAG = "CreateGroup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_assembly);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Upload Assembly");
        st_sec = (Spinner) findViewById(R.id.st_sec);
        st_class = (Spinner) findViewById(R.id.st_class);
        st_student = (MultiSpinnerSearch) findViewById(R.id.st_student);

        hwtitle = (EditText) findViewById(R.id.hwtitle);
        hwdetail = (EditText) findViewById(R.id.hwdetail);
        saveButton = (Button) findViewById(R.id.savhwb);
        showass = (Button) findViewById(R.id.showass);

        data1 = new ArrayList<>();
        data2 = new ArrayList<>();

        data4 = new ArrayList<>();
        data5 = new ArrayList<>();

        listArray0 = new ArrayList<>();


        progress = new ProgressDialog(UploadAssemblyp.this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        // Only the class list loads at start; sections and students wait for selections.
        getcls();


        // Position 0 is the placeholder row, so sscls can hold Select Class, and the save checks
        // reject that value.
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                sscls = data1.get(position).getClass_n();

                // Each class choice, even the placeholder, requests a fresh section list for that
                // class.
                getsec(sscls);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The section name is taken from data2 by position, then the students of that
                // class and section are requested.
                sstd = data2.get(position).getSection();

                getstu(sscls, sstd);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        saveButton.setOnClickListener(this);
        showass.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getcls() {

        // Added before the request, so the placeholder stays at index 0 ahead of the server's
        // rows.
        data1.add(new Allclass("Select Class"));

        ApiDataPoster apiDataPost = new ApiDataPoster<>(
                ApiUrl.getcls, StaffClassModel.class,
                new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel data) {
                        // Either an OK of 200 or a Status of Success counts as success; the dialog
                        // is hidden on success, on failure and on error alike.
                        if (data.getOK().equals("200") || data.getStatus().equals("Success")) {
                            Allclass[] myListData = data.getAllclass();

                            for (int i = 0; i < myListData.length; i++) {

                                // Only the class name is kept, which is also what sscls and the
                                // later requests carry.
                                data1.add(new Allclass(myListData[i].getClass_n()));
                            }

                            StClassAdapter adapter = new StClassAdapter(UploadAssemblyp.this,
                                    data1);
                            st_class.setAdapter(adapter);

                            progress.hide();
                        } else {
                            progress.hide();
                            Toast.makeText(UploadAssemblyp.this, "No Data Found", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        Toast.makeText(UploadAssemblyp.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getEventParms()
        );
        ApplicationApi.getRequestQueue().add(apiDataPost);
    }

    /**
     * The class list request sends no fields.
     */
    private HashMap<String, String> getEventParms() {
        // Map your params here
        HashMap<String, String> params = new HashMap<>();
        return params;
    }

    private void getsec(String specificClass) {

        // Cleared and given a new placeholder on every class choice, so sections of an earlier
        // class don't stay in the list.
        data2.clear();
        data2.add(new Allsection("Select Section"));

        ApiDataPoster apiDataPost = new ApiDataPoster<>(
                ApiUrl.getsec, StaffsectionModel.class,
                new Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel data) {
                        if (data.getOK().equals("200") || data.getStatus().equals("Success")) {
                            Allsection[] myListData2 = data.getAllsection();

                            for (int i = 0; i < myListData2.length; i++) {

                                // Only the section name is copied into each row.
                                data2.add(new Allsection(myListData2[i].getSection()));
                            }

                            StSecAdapter adapter2 = new StSecAdapter(UploadAssemblyp.this,
                                    data2);
                            st_sec.setAdapter(adapter2);

                        } else {
                            Toast.makeText(UploadAssemblyp.this, "No Data Found", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(UploadAssemblyp.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmse(specificClass)
        );
        ApplicationApi.getRequestQueue().add(apiDataPost);
    }


    private HashMap<String, String> getEventParmse(String specificClass) {
        // Map your params here
        HashMap<String, String> params = new HashMap<>();
        // Sections are asked for by class name.
        params.put("class", specificClass);
        return params;
    }

    private void getstu(String specificClass, String specificSection) {
        // The lists and the ticks are cleared before the request so students from another class
        // or section don't mix in.
        data4.clear();
        listArray0.clear();
        data5.clear();

        ApiDataPoster apiDataPost = new ApiDataPoster<>(
                ApiUrl.grpstu, StudentGroupListModel.class,
                new Response.Listener<StudentGroupListModel>() {
                    @Override
                    public void onResponse(StudentGroupListModel data) {
                        if (data.getOK().equals("200") || data.getStatus().equals("Success")) {
                            Classstu[] myListData1 = data.getClassstu();

                            for (int i = 0; i < myListData1.length; i++) {

                                // Each student keeps name, comp_id and roll number; the roll and
                                // name later form the label matched at save.
                                data4.add(new Classstu(myListData1[i].getSname(), myListData1[i].getComp_id(), myListData1[i].getC_roll_no()));
                            }

                            for (int i = 0; i < data4.size(); i++) {
                                KeyPairBoolData h0 = new KeyPairBoolData();
                                // Ids start at 1, and the label joins roll and name with a dot;
                                // roll 7 and name S give 7.S.
                                h0.setId(i + 1);
                                h0.setName(data4.get(i).getC_roll_no() + "." + data4.get(i).getSname());
                                h0.setSelected(false);
                                listArray0.add(h0);
                            }

                            st_student.setEmptyTitle("Not Data Found!");
                            st_student.setSearchHint("Find Data");

                            // The listener below is handed the whole item list each time, so data5
                            // is rebuilt from every entry marked selected.
                            st_student.setItems(listArray0, -1, new SpinnerListener() {
                                @Override
                                public void onItemsSelected(List<KeyPairBoolData> items) {

                                    // the listener receives the whole list, so rebuild the selection
                                    data5.clear();
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i).isSelected()) {
                                            Log.i(TAG, i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                            // The label stored here is the same string built from
                                            // data4 in onClick, which is how a tick is traced back
                                            // to its student.
                                            data5.add(items.get(i).getName());

                                        }
                                    }

                                }
                            });


                        }
                    }
                },
                new Response.ErrorListener() {


                    // A failed student request shows nothing, and the lists stay empty because
                    // they were cleared before it was sent.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, getEventParmsets(specificClass, specificSection)
        );
        ApplicationApi.getRequestQueue().add(apiDataPost);
    }

    private HashMap<String, String> getEventParmsets(String specificClass, String specificSection) {
        // Map your params here
        HashMap<String, String> params = new HashMap<>();
        // Students are asked for by class and section name.
        params.put("class", specificClass);
        params.put("section", specificSection);
        return params;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.savhwb:
                // Checks run in order of class, section, title and detail, and only the first
                // failure is reported; null means a spinner never fired, and the placeholder text
                // means nothing real was chosen.
                if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(UploadAssemblyp.this, "Please select class", Toast.LENGTH_SHORT).show();
                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(UploadAssemblyp.this, "Please select subject", Toast.LENGTH_SHORT).show();
                } else if (hwtitle.getText().toString().equals("")) {
                    Toast.makeText(UploadAssemblyp.this, "Please enter title", Toast.LENGTH_SHORT).show();
                } else if (hwdetail.getText().toString().equals("")) {
                    Toast.makeText(UploadAssemblyp.this, "Please enter detail", Toast.LENGTH_SHORT).show();

                } else {
                    // data5 is empty when no student is ticked, or after a new section cleared it.
                    if (data5.size() > 0) {


                        // Reset so that the count covers only this save.
                        pending = 0;
                        // Every student is compared with every ticked label; with 30 students and
                        // 3 ticks, 90 comparisons are made and 3 uploads are queued.
                        for (int i = 0; i < data4.size(); i++) {
                            for (int j = 0; j < data5.size(); j++) {
                                // The label is rebuilt here exactly as at setName, so a student
                                // matches only the tick made for its own roll and name.
                                if (data5.get(j).equals(data4.get(i).getC_roll_no() + "." + data4.get(i).getSname())) {
                                    // The student's name, not comp_id, is what gets sent as
                                    // stdname.
                                    stdid = data4.get(i).getSname();

                                    // The one dialog of the screen is shown again for each match,
                                    // so the replies hide the dialog that is on screen.
                                    progress.setTitle("Please Wait....");
                                    progress.setMessage("Wait!!");
                                    progress.setCancelable(true);
                                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progress.show();
                                    // Counted before the request is queued; replies arrive on the
                                    // main thread after this loop ends, so each count is in place
                                    // before any reply reduces it.
                                    pending++;
                                    // The class and section sent are the names held in sscls and
                                    // sstd.
                                    uploadAssembly(hwtitle.getText().toString(), hwdetail.getText().toString(), stdid, sscls, sstd);

                                }
                            }
                        }
                        // The toast and the popup come with the last upload's successful reply.


                    } else {
                        Toast.makeText(UploadAssemblyp.this, "Please select student", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.showass:
                // Opens the assembly list without checking or sending the form.
                startActivity(new Intent(UploadAssemblyp.this, ShowAssemblyActivity.class));

                break;

        }
    }

    /**
     * Sends one student's copy of the note; onClick calls it once per match and counts each call
     * in pending.
     */
    private void uploadAssembly(String heading,String content,String student_id,String class_id,String sec_id) {

        ApiDataPoster apiDataPost = new ApiDataPoster<>(
                ApiUrl.upaamin, GrpInsertModel.class,
                new Response.Listener<GrpInsertModel>() {
                    @Override
                    public void onResponse(GrpInsertModel data) {
                        // Any of three fields can mark success: an OK of 200, a Status of Success,
                        // or a Groupinsert of Insert Successfully.
                        if (data.getOK().equals("200") || data.getStatus().equals("Success") || data.getGroupinsert().equals("Insert Successfully")) {

                            progress.hide();
                            // Only the reply that brings the count to zero shows the toast and
                            // popup; with two uploads the first drops it to 1 and the second to 0.
                            // A failed reply never lowers the count, so any failure keeps the
                            // popup from showing.
                            if (--pending == 0) {
                                Toast.makeText(UploadAssemblyp.this, "Assembly Updated", Toast.LENGTH_SHORT).show();
                                ShowPopupWindow();
                            }


                        } else {

                            progress.hide();
                            Toast.makeText(UploadAssemblyp.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        // A network error is shown as its string form in a toast.
                        Toast.makeText(UploadAssemblyp.this, String.valueOf(error), Toast.LENGTH_SHORT).show();

                    }
                }, getEventParmsu(heading,content,student_id,class_id,sec_id)
        );
        ApplicationApi.getRequestQueue().add(apiDataPost);
    }


    private HashMap<String, String> getEventParmsu(String heading,String content,String student_id,String class_id,String sec_id) {
        // Map your params here
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("heading", heading);
        params.put("content", content);
        // The keys are the server's field names: stdname gets the student's name, and n_class and
        // n_section get the class and section names.
        params.put("stdname", student_id);
        params.put("n_class", class_id);
        params.put("n_section", sec_id);

        return params;
    }

    /**
     * Builds a dialog from popupchooseimage whose two areas lead to the camera screen or the image
     * upload screen; any exception is only printed.
     */
    private void ShowPopupWindow() {
        try {
            final LayoutInflater inflater = (LayoutInflater)
                    getSystemService(LAYOUT_INFLATER_SERVICE);
            final AlertDialog.Builder helpBuilder = new AlertDialog.Builder(UploadAssemblyp.this);
            final View layout = inflater.inflate(R.layout.popupchooseimage, null);
            final AlertDialog dialog;
            dialog = helpBuilder.create();
            // Keeps the soft keyboard hidden while the dialog is open.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layout, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Centers the dialog in the window.
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            final ImageView abm = (ImageView) layout.findViewById(R.id.abm);
            final ImageView banking = (ImageView) layout.findViewById(R.id.banking);
            final LinearLayout cams = (LinearLayout) layout.findViewById(R.id.cams);
            final LinearLayout ups = (LinearLayout) layout.findViewById(R.id.ups);


            cams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed and this activity finished after the camera screen
                    // starts, so back from that screen won't return to this form.
                    Intent intent1=new Intent(UploadAssemblyp.this,StartCameraAssembly.class);
                    startActivity(intent1);
                    dialog.dismiss();
                    finish();
                }
            });
            ups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the camera choice, but it opens the image upload screen instead.
                    Intent intent1=new Intent(UploadAssemblyp.this,UploadImageAssembly.class);
                    startActivity(intent1);
                    dialog.dismiss();
                    finish();
                }
            });
            helpBuilder.setView(layout);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
