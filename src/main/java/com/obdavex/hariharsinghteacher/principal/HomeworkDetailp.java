/*
 * Shows the homework entries for one class, section and day. On creation it shows a spinner dialog
 * and posts a request whose class and section parameters are read from static fields of
 * ShowHomeworkp. The response listener copies every returned entry into homeworkList, keeps in
 * filteredHomework only those whose DATE1 matches ShowHomeworkp.pdate with a midnight time suffix,
 * and hands that list to the list view's adapter. A failed request or a non-success reply hides
 * the dialog and shows a toast instead. ShowHomeworkp's static fields must be set before this
 * screen starts, because they are read only once, when the request is built.
 */
package com.obdavex.hariharsinghteacher.principal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.HomeworkAdapterAdminp;
import com.obdavex.hariharsinghteacher.model.HomeworkModels;
import com.obdavex.hariharsinghteacher.model.Stuhomework;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeworkDetailp extends AppCompatActivity {
    ListView homeworkListView;
    /**
     * Every entry the server returned, in response order; it is filled once per request and never
     * cleared here.
     */
    ArrayList<Stuhomework> homeworkList;
    /**
     * The entries from homeworkList that fall on the chosen day; this is the list the adapter
     * displays.
     */
    ArrayList<Stuhomework> filteredHomework;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Homework");
        homeworkListView = (ListView) findViewById(R.id.matt);
        homeworkList = new ArrayList<>();
        filteredHomework = new ArrayList<>();
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        // The user can dismiss the dialog, but the request keeps running and its callbacks still
        // call hide.
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        gettorderdetail();
    }

    /**
     * Posts to ApiUrl.hw through the shared request queue, so both lists are filled by the
     * listener after onCreate has returned.
     */
    private void gettorderdetail() {
        ApiDataPoster request = new ApiDataPoster<>(ApiUrl.hw, HomeworkModels.class, new Response.Listener<HomeworkModels>() {
            @Override
            public void onResponse(HomeworkModels response) {
                // Either an OK field of "200" or a status of "Success" is enough; when OK is "200"
                // the status is not checked.
                if (response.getOK().equals("200") || (response.getStatus().equals("Success"))) {
                    Stuhomework[] homework = response.getStuhomework();
                    for (int i = 0; i < homework.length; i++) {
                        homeworkList.add(new Stuhomework(homework[i].getSUBJECT_NAME(), homework[i].getT1(), homework[i].getFILE_NAME(), homework[i].getDATE1(), homework[i].getH_TITLE()));
                    }
                    progress.hide();
                    for (int i = 0; i < homeworkList.size(); i++) {
                        // The match is exact string equality, so pdate must equal DATE1 with its
                        // trailing "T00:00:00" removed; a DATE1 with any other time part, or a
                        // pdate in another format, never matches.
                        if ((ShowHomeworkp.pdate + "T00:00:00").equals(homeworkList.get(i).getDATE1())) {
                            filteredHomework.add(new Stuhomework(homeworkList.get(i).getSUBJECT_NAME(), homeworkList.get(i).getT1(), homeworkList.get(i).getFILE_NAME(), homeworkList.get(i).getDATE1(), homeworkList.get(i).getH_TITLE()));
                        }
                        HomeworkAdapterAdminp adapter = new HomeworkAdapterAdminp(HomeworkDetailp.this, filteredHomework);
                        homeworkListView.setAdapter(adapter);

                    }
                } else {
                    progress.hide();
                    Toast.makeText(HomeworkDetailp.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                // The toast shows the Volley error's string form.
                Toast.makeText(HomeworkDetailp.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(request);

    }

    private HashMap<String, String> getEventParms() {
        HashMap<String, String> parms = new HashMap<>();
        // The class and section come from ShowHomeworkp.selectedClassName and selectedSectionName
        // as they are when the request is built.
        parms.put("class_n", ShowHomeworkp.selectedClassName);
        parms.put("section_n", ShowHomeworkp.selectedSectionName);
        return parms;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow in the action bar acts the same as the back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
