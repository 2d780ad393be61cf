/*
 * An admin screen for posting one assembly title and detail to chosen students of a class and
 * section. On start a progress dialog shows while getcls loads the class spinner. Picking a class
 * triggers getsec, and picking a section triggers getstu, which fills the multi-select student
 * spinner. Save checks the inputs, then calls uploadAssembly once for each selected student,
 * counting outstanding requests in pending. When the last request succeeds, a toast appears along
 * with a popup that opens either the camera screen or the image upload screen and closes this one.
 */
package com.obdavex.hariharsinghteacher.adminpages;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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

public class UploadAssembly extends AppCompatActivity implements View.OnClickListener {
    Spinner st_class, st_sec;
    MultiSpinnerSearch st_student;
    EditText hwtitle, hwdetail;
    Button saveButton,showass;
    /**
     * sscls and sstd are set by the two spinner listeners and checked against null and the
     * placeholder text before saving, and stdid holds the student name of the latest match in the
     * save loop; being static, they keep their values across instances of this activity.
     */
    public static String sscls, sstd, ssub, stdid;
    /**
     * studentList holds the current section's parsed students, while selectedStudents holds the
     * "roll.name" labels of the ticked items; save matches students by rebuilding the same label.
     */
    ArrayList<Classstu> studentList;
    ArrayList<String> selectedStudents;
    /**
     * classList and sectionList keep a placeholder at index 0, so a spinner position indexes the
     * list directly.
     */
    ArrayList<Allclass> classList;
    private static final String TAG = "CreateGroup";
    ArrayList<Allsection> sectionList;
    /**
     * Items handed to the multi-select spinner, rebuilt from studentList on each student reply.
     */
    List<KeyPairBoolData> studentItems;
    /**
     * One dialog serves both the initial class load and the uploads, and it is reconfigured and
     * shown again for each upload.
     */
    ProgressDialog progress;
    /** Uploads of the last save still waiting for a successful reply. */
    int pending;

    /**
     * Lists and the dialog are created before getcls runs, because its reply appends to classList
     * and hides progress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_assembly);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Upload Assembly");
        st_sec = (Spinner) findViewById(R.id.st_sec);
        st_class = (Spinner) findViewById(R.id.st_class);
        st_student = (MultiSpinnerSearch) findViewById(R.id.st_student);
        hwtitle = (EditText) findViewById(R.id.hwtitle);
        hwdetail = (EditText) findViewById(R.id.hwdetail);
        saveButton = (Button) findViewById(R.id.savhwb);
        showass = (Button) findViewById(R.id.showass);
        classList = new ArrayList<>();
        sectionList = new ArrayList<>();
        studentList = new ArrayList<>();
        selectedStudents = new ArrayList<>();
        studentItems = new ArrayList<>();
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!"); // Setting Message
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
        progress.show(); // Display Progress Dialog
        getcls();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so sscls becomes "Select Class", which onClick
                // rejects; getsec is still called with it.
                sscls = classList.get(position).getClass_n();
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sections are tied to the class chosen last, so getstu reads sscls as set by the
                // class listener.
                sstd = sectionList.get(position).getSection();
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
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The placeholder is added before the request so it stays at index 0 and the reply's classes
     * follow it.
     */
    private void getcls() {
        classList.add(new Allclass("Select Class"));
        ApiDataPoster<StaffClassModel> request = new ApiDataPoster<>(ApiUrl.getcls,
                StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                // A reply counts as success if OK is "200" or Status is "Success"; either branch
                // hides the dialog shown in onCreate.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allclass[] cd = response.getAllclass();
                    for (int i = 0; i < cd.length; i++) {
                        // Only the class name is kept, wrapped in a new Allclass.
                        classList.add(new Allclass(cd[i].getClass_n()));
                    }
                    // The adapter is set only after the list is filled, which makes the spinner
                    // fire its first selection and so start getsec.
                    StClassAdapter classAdpter = new StClassAdapter(UploadAssembly.this, classList);
                    st_class.setAdapter(classAdpter);
                    progress.hide();
                } else {
                    progress.hide();
                    Toast.makeText(UploadAssembly.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(UploadAssembly.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * The class request sends an empty parameter map.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params = new HashMap<String, String>();

        return params;
    }

    /**
     * Clearing and re-adding the placeholder on each class change stops sections of the previous
     * class from piling up; the spinner keeps its old adapter until the reply sets a new one.
     */
    private void getsec(String selectedClass) {
        sectionList.clear();
        sectionList.add(new Allsection("Select Section"));
        ApiDataPoster<StaffsectionModel> request = new ApiDataPoster<>(ApiUrl.getsec,
                StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allsection[] sections = response.getAllsection();
                    for (int i = 0; i < sections.length; i++) {
                        sectionList.add(new Allsection(sections[i].getSection()));
                    }
                    StSecAdapter secAdapter = new StSecAdapter(UploadAssembly.this, sectionList);
                    st_sec.setAdapter(secAdapter);
                } else {
                    // This path shows no progress dialog, only a toast on a non-success reply.
                    Toast.makeText(UploadAssembly.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UploadAssembly.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmse(selectedClass));
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * Section lookup sends only the class name under the key "class".
     */
    private HashMap<String, String> getEventParmse(String selectedClass) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("class", selectedClass);
        return params;
    }

    private void getstu(String selectedClass, String selectedSection) {
        // Responses append to studentList, so it is emptied first to drop the previous section's
        // students, and their ticks with them.
        studentList.clear();
        selectedStudents.clear();
        ApiDataPoster<StudentGroupListModel> request = new ApiDataPoster<>(ApiUrl.grpstu,
                StudentGroupListModel.class, new Response.Listener<StudentGroupListModel>() {
            @Override
            public void onResponse(StudentGroupListModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    // Each student's name, comp_id and roll number are copied into a new Classstu.
                    Classstu[] cd = response.getClassstu();
                    for (int i = 0; i < cd.length; i++) {
                        studentList.add(new Classstu(cd[i].getSname(), cd[i].getComp_id(), cd[i].getC_roll_no()));
                    }
                    // The spinner gets a fresh item list per reply, so earlier items are dropped
                    // before rebuilding.
                    studentItems.clear();
                    for (int i = 0; i < studentList.size(); i++) {
                        KeyPairBoolData h = new KeyPairBoolData();
                        // Ids run from 1, so the third student gets id 3.
                        h.setId(i + 1);
                        // For roll "12" and name "Asha" the label is "12.Asha"; onClick compares
                        // selected labels with this exact format, so both places must change
                        // together.
                        h.setName(studentList.get(i).getC_roll_no() + "." + studentList.get(i).getSname());
                        h.setSelected(false);
                        studentItems.add(h);
                    }
                    st_student.setEmptyTitle("Not Data Found!");
                    st_student.setSearchHint("Find Data");
                    st_student.setItems(studentItems, -1, new SpinnerListener() {
                        @Override
                        public void onItemsSelected(List<KeyPairBoolData> items) {
                            // The listener receives the whole list, so rebuild the selection from it
                            selectedStudents.clear();
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).isSelected()) {
                                    Log.i(TAG, i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                    // The label, not the id, is stored as the selection.
                                    selectedStudents.add(items.get(i).getName());
                                }
                            }
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, getEventParmsets(selectedClass, selectedSection));
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * Student lookup sends class and section under the keys "class" and "section".
     */
    private HashMap<String, String> getEventParmsets(String selectedClass, String selectedSection) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("class", selectedClass);
        params.put("section", selectedSection);
        return params;
    }

    /**
     * One handler serves both buttons, switching on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.savhwb:
                // The null check covers a save before any selection event, and the text check
                // covers the placeholder at position 0.
                if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(this, "Please select class", Toast.LENGTH_SHORT).show();
                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(this, "Please select section", Toast.LENGTH_SHORT).show();
                } else if (hwtitle.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter title", Toast.LENGTH_SHORT).show();
                } else if (hwdetail.getText().toString().equals("")) {
                    Toast.makeText(this, "Please enter detail", Toast.LENGTH_SHORT).show();
                } else if (selectedStudents.size() <= 0) {
                    Toast.makeText(this, "Please select student", Toast.LENGTH_SHORT).show();
                } else {
                    // pending is reset, then incremented once per request before it is sent, so no
                    // reply can bring it to zero until every request of this save is queued.
                    pending = 0;
                    // Every student is compared with every selected label: with three students and
                    // labels "2.B" and "3.C", two requests go out and pending ends at 2. Two
                    // students sharing a label would each match it.
                    for (int i = 0; i < studentList.size(); i++) {
                        for (int j = 0; j < selectedStudents.size(); j++) {
                            if (selectedStudents.get(j).equals(studentList.get(i).getC_roll_no() + "." + studentList.get(i).getSname())) {
                                // The server receives the student's name as stdname, not comp_id.
                                stdid = studentList.get(i).getSname();
                                // The one dialog of the screen is shown again for each match, so
                                // the replies hide the dialog that is on screen.
                                progress.setTitle("Please Wait....");
                                progress.setMessage("Wait!!"); // Setting Message
                                progress.setCancelable(true);
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
                                progress.show(); // Display Progress Dialog
                                pending++;
                                // Every request carries the same title, detail, class and section;
                                // only stdname differs.
                                uploadAssembly(hwtitle.getText().toString(), hwdetail.getText().toString(), stdid, sscls, sstd);
                            }
                        }
                    }
                    // The toast and the popup come with the last upload's successful reply.
                }
                break;
            case R.id.showass:
                // The list screen opens without extras.
                Intent i = new Intent(UploadAssembly.this, ShowAssemblyActivity.class);
                startActivity(i);
                    break;

        }
    }
    /**
     * Posts one assembly record for one student; the success reply decrements pending, which is
     * shared by all requests of the current save.
     */
    private void uploadAssembly(String heading,String content,String stdname,String n_class,String n_section) {
        ApiDataPoster<GrpInsertModel> request = new ApiDataPoster<>(ApiUrl.upaamin,
                GrpInsertModel.class, new Response.Listener<GrpInsertModel>() {
            @Override
            public void onResponse(GrpInsertModel response) {
                // Any of three success signals is accepted, including a groupinsert value of
                // "Insert Successfully".
                if (response.getOK().equals("200") || response.getStatus().equals("Success") || response.getGroupinsert().equals("Insert Successfully")) {
                    // Each success hides the dialog, even while other uploads are still waiting.
                    progress.hide();
                    // Only the reply that takes pending to zero shows the toast and popup: with
                    // pending at 2, the first success leaves 1 and the second reaches 0. Error and
                    // non-success replies do not decrement it.
                    if (--pending == 0) {
                        Toast.makeText(UploadAssembly.this, "Assembly Updated", Toast.LENGTH_SHORT).show();
                        ShowPopupWindow();
                    }
                } else {
                    progress.hide();
                    Toast.makeText(UploadAssembly.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error hides the dialog and shows the Volley error text.
                progress.hide();
                Toast.makeText(UploadAssembly.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(heading,content,stdname,n_class,n_section));
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * The upload fields are sent as heading, content, stdname, n_class and n_section.
     */
    private HashMap<String, String> getEventParmsu(String heading,String content,String stdname,String n_class,String n_section) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("heading", heading);
        params.put("content", content);
        params.put("stdname", stdname);
        params.put("n_class", n_class);
        params.put("n_section", n_section);
        return params;
    }
    /**
     * Builds a cancelable, centered dialog from popupchooseimage whose two panels each lead to the
     * next step.
     */
    private void ShowPopupWindow() {
        try {

            // The layout is inflated by hand so its panels can be found and given listeners before
            // the dialog shows.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Create a builder
            AlertDialog.Builder builder = new AlertDialog.Builder(UploadAssembly.this);
            View v = inflater.inflate(R.layout.popupchooseimage, null);
            final android.app.AlertDialog dialog = builder.create();
            // The soft keyboard is kept hidden while the popup is open.
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The view is attached to the already created dialog with zero spacing on every side.
            dialog.setView(v, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            ImageView stu = v.findViewById(R.id.abm);
            ImageView teacher = v.findViewById(R.id.banking);
            final LinearLayout cams, ups;

            cams = v.findViewById(R.id.cams);
            ups = v.findViewById(R.id.ups);
            cams.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The camera screen is started, then the popup and this activity close, so
                    // going back from the camera does not return here.
                    Intent intent = new Intent(UploadAssembly.this, StartCameraAssembly.class);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();

                }
            });
            ups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the camera panel, but it opens the image upload screen.
                    Intent intent = new Intent(UploadAssembly.this, UploadImageAssembly.class);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
