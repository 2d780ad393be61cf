/*
 * Shows class-teacher complaint entries for the class and section held in TeacherDashboard.
 * onCreate shows a spinner dialog and posts one request with c_type "1". The success callback
 * copies every returned Techcomplaint into data11, hides the dialog and calls getmsg. getmsg keeps
 * only the entries whose class and section equal TeacherDashboard.clss and secst, reverses them
 * and hands them to the list adapter. The list stays empty until that response arrives.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ClassTeacherComplainAdapter;
import com.obdavex.hariharsinghteacher.model.ComplainListModel;
import com.obdavex.hariharsinghteacher.model.Techcomplaint;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ClassTeacherChat extends AppCompatActivity {

    ListView listView;
    ArrayList<Techcomplaint> data11;
    ArrayList<Techcomplaint> data21;
    public static String ssub,sscls,sstd,pdate;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_teacher_chat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Class Teacher Chat");

        listView=(ListView)findViewById(R.id.lv);
        // data11 holds every entry the server returns, and data21 only the filtered, reversed
        // entries the list shows. Both start empty each time the screen is created.
        data11 = new ArrayList<>();
        data21 = new ArrayList<>();

        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        // A cancelable dialog can be dismissed by the user while the request keeps running; the
        // callbacks still call hide on it later.
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        gettorderdetail();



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
    private void gettorderdetail() {
        ApiDataPoster<ComplainListModel> apiDataPosterEvent =
                new ApiDataPoster<>(ApiUrl.tcmpl, ComplainListModel.class, new Response.Listener<ComplainListModel>() {
                    @Override
                    public void onResponse(ComplainListModel response) {
                        // Either field is enough: an OK of "200" accepts the response without
                        // reading the status. Any other result only hides the dialog and leaves
                        // the list empty, with no message.
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Techcomplaint[] datas = response.getTechcomplaint();
                            for (int i = 0; i < datas.length; i++) {
                                data11.add(new Techcomplaint(datas[i].getComments(),datas[i].getSUBJECT_NAME(),datas[i].getSname(),datas[i].getClass_n()
                                        ,datas[i].getCOMP_ID(),datas[i].getSection(),datas[i].getDATE1()));
                            }
                            progress.hide();
                            getmsg();

                        } else {
                            progress.hide();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.hide();
                        Toast.makeText(ClassTeacherChat.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getEventParms());

        // Nothing waits here; the list is filled later by the response callback.
        ApplicationApi.getRequestQueue().add(apiDataPosterEvent);

    }

    private HashMap<String, String> getEventParms() {

        HashMap<String, String> param = new HashMap<String, String>();
        // c_type "1" is the only parameter sent. The class and section filter is applied on the
        // device in getmsg, not by the request.
        param.put("c_type", "1");
        return param;
    }

    public void  getmsg(){
        for (int i =0; i<data11.size(); i++){
            // Both class and section must match exactly, since String.equals is case-sensitive.
            // Example: with the dashboard on class "5" section "A", an entry for "5"/"B" is
            // skipped and an entry for "5"/"A" is copied.
            if (TeacherDashboard.clss.equals(data11.get(i).getClass_n()) && TeacherDashboard.secst.equals(data11.get(i).getSection())){
                data21.add(new Techcomplaint(data11.get(i).getComments(),data11.get(i).getSUBJECT_NAME(),data11.get(i).getSname(),data11.get(i).getClass_n()
                        ,data11.get(i).getCOMP_ID(),data11.get(i).getSection(),data11.get(i).getDATE1()));
            }
        }
        // Reversing puts the last entry received first: with entries e1, e2, e3 from the server,
        // the list shows e3, e2, e1.
        Collections.reverse(data21);
        ClassTeacherComplainAdapter cal = new ClassTeacherComplainAdapter(this,data21);
        listView.setAdapter(cal);
    }



}
