/*
 * Lets the principal pick a class and then a section from two spinners, and lists the class
 * notifications posted for that pair. onCreate shows a progress dialog and loads the class list.
 * Picking a class reloads the section spinner through getsec, and picking a section records it.
 * The button checks both choices before gettorderdetail fetches and shows the notifications. The
 * chosen class and section live in static fields shared by the spinner listeners and the button
 * handler, and each spinner list starts with a placeholder entry that the button rejects.
 */
package com.obdavex.hariharsinghteacher.principal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ClassNotificationPrincipalAdapter;
import com.obdavex.hariharsinghteacher.adapter.StClassAdapter;
import com.obdavex.hariharsinghteacher.adapter.StSecAdapter;
import com.obdavex.hariharsinghteacher.model.Allclass;
import com.obdavex.hariharsinghteacher.model.Allsection;
import com.obdavex.hariharsinghteacher.model.ClassNotificationModels;
import com.obdavex.hariharsinghteacher.model.StaffClassModel;
import com.obdavex.hariharsinghteacher.model.StaffsectionModel;
import com.obdavex.hariharsinghteacher.model.Studenclassnote;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ClassNotificationPrincipal extends AppCompatActivity {
    Spinner st_sec, st_class;
    /**
     * Static, so the last chosen section outlives this activity instance and can be read from
     * other classes; the section listener writes it and the button reads it.
     */
    public static String sstd, ssub;
    ListView lv;
    /**
     * sscls holds the chosen class name, written by the class listener and sent to the server as
     * class_n.
     */
    public static String stdid, sscls;
    ProgressDialog progress;
    Button savhwb;
    /**
     * data1 and data2 back the class and section spinners, so a spinner position indexes straight
     * into them, with index 0 being the placeholder.
     */
    ArrayList<Allclass> data1;
    ArrayList<Allsection> data2;
    /**
     * data11 holds the notifications shown in the list; it is emptied before each fetch so results
     * for an earlier class and section do not pile up.
     */
    ArrayList<Studenclassnote> data11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_notification2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Class Notification");

        st_sec = (Spinner) findViewById(R.id.st_sec);
        st_class = (Spinner) findViewById(R.id.st_class);
        lv = (ListView) findViewById(R.id.lv);
        savhwb = (Button) findViewById(R.id.savhwb);
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data11 = new ArrayList<>();

        // The dialog is shown before getcls runs, and every outcome of that request (success, no
        // data or error) hides it; being cancelable, the user can also dismiss it early.
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        getcls();

        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Position maps directly into data1 because the adapter is built from that list;
                // choosing the placeholder at position 0 stores "Select Class" and still starts a
                // section fetch with that text.
                sscls = data1.get(position).getClass_n();
                getsec(sscls);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // sstd is only written here, so changing the class leaves the previous section in
                // sstd until a section is selected again.
                sstd = data2.get(position).getSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        savhwb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null covers the case where no selection callback has run yet; the placeholder
                // strings must match the entries added in getcls and getsec exactly for this check
                // to reject them.
                if (sscls == null || sscls.equals("Select Class")) {
                    Toast.makeText(ClassNotificationPrincipal.this, "Please select class", Toast.LENGTH_SHORT).show();
                } else if (sstd == null || sstd.equals("Select Section")) {
                    Toast.makeText(ClassNotificationPrincipal.this, "Please select section", Toast.LENGTH_SHORT).show();
                } else {
                    // Clearing the list and detaching the adapter first leaves the view empty
                    // while the request is in flight and keeps new results from being appended to
                    // old ones.
                    data11.clear();
                    lv.setAdapter(null);
                    gettorderdetail(sscls, sstd);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getcls() {
        // The placeholder is added before the request so it sits at index 0; data1 is not cleared
        // here, so this expects one call per activity instance, as onCreate makes.
        data1.add(new Allclass("Select Class"));
        ApiDataPoster request = new ApiDataPoster<>(ApiUrl.getcls, StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                // A response counts as success when either the OK code is "200" or the status is
                // "Success"; the server's class names are then copied one by one after the
                // placeholder.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allclass data[] = response.getAllclass();
                    for (int i = 0; i < data.length; i++) {
                        data1.add(new Allclass(data[i].getClass_n()));
                    }

                    // The adapter is set only after all classes are added, so the spinner sees the
                    // full list including the placeholder.
                    StClassAdapter adapter = new StClassAdapter(ClassNotificationPrincipal.this, data1);
                    st_class.setAdapter(adapter);
                    progress.hide();
                } else {
                    progress.hide();
                    Toast.makeText(ClassNotificationPrincipal.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                // Concatenating with an empty string turns the Volley error into its text for the
                // toast.
                Toast.makeText(ClassNotificationPrincipal.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(request);

    }

    /**
     * The class list request posts no parameters, so this returns an empty map.
     */
    private HashMap<String, String> getEventParms() {


        HashMap<String, String> params = new HashMap<String, String>();

        return params;
    }


    private void getsec(String cls) {
        // The section list is reset on every class change before the response arrives, so sections
        // of the previous class are dropped and the placeholder is back at index 0.
        data2.clear();
        data2.add(new Allsection("Select Section"));
        ApiDataPoster request = new ApiDataPoster<>(ApiUrl.getsec, StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Allsection data[] = response.getAllsection();
                    for (int i = 0; i < data.length; i++) {
                        data2.add(new Allsection(data[i].getSection()));
                    }

                    StSecAdapter adapter = new StSecAdapter(ClassNotificationPrincipal.this, data2);
                    st_sec.setAdapter(adapter);
                } else {
                    // No progress dialog is involved in the section request, so its failure paths
                    // only show a toast.
                    Toast.makeText(ClassNotificationPrincipal.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ClassNotificationPrincipal.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }, getEventParmse(cls));
        ApplicationApi.getRequestQueue().add(request);

    }

    /**
     * Sends the chosen class under the key "class", unlike the notification request, which uses
     * class_n.
     */
    private HashMap<String, String> getEventParmse(String cls) {


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("class", cls);

        return params;
    }

    private void gettorderdetail(String cls, String sec) {

        // Fetches the notifications for the given class and section and appends them to data11,
        // which onClick has already emptied.
        ApiDataPoster apiDataPoster = new ApiDataPoster<>(ApiUrl.cnn, ClassNotificationModels.class, new Response.Listener<ClassNotificationModels>() {
            @Override
            public void onResponse(ClassNotificationModels response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Studenclassnote da[] = response.getStudenclassnote();


                    for (int i = 0; i < da.length; i++) {
                        // Each entry is copied field by field into a new Studenclassnote: teacher
                        // id, MONTH_ID, content, file name, DATE1 and title.
                        data11.add(new Studenclassnote(da[i].getTeacherid(), da[i].getMONTH_ID(), da[i].getCONTENT(), da[i].getFILE_NAME(), da[i].getDATE1(), da[i].getH_TITLE()));
                    }
                    progress.hide();
                    // Reversing puts the last entry the server returned at the top; for example,
                    // server order A, B, C is shown as C, B, A.
                    Collections.reverse(data11);

                    ClassNotificationPrincipalAdapter adapter = new ClassNotificationPrincipalAdapter(ClassNotificationPrincipal.this, data11);
                    lv.setAdapter(adapter);
                } else {
                    progress.hide();

                    Toast.makeText(ClassNotificationPrincipal.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(ClassNotificationPrincipal.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }, getEventParms(cls, sec));
        ApplicationApi.getRequestQueue().add(apiDataPoster);


    }

    /**
     * Overload of the parameterless getEventParms; the keys class_n and section_n carry the chosen
     * class and section.
     */
    private HashMap<String, String> getEventParms(String cls, String sec) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("class_n", cls);
        params.put("section_n", sec);

        return params;
    }
}
