/*
 * Lists class-teacher chat entries for one class and section. onCreate shows a spinner and calls
 * gettorderdetail, which requests complaints of type "1", copies each one into data11 and then
 * calls getmsg. getmsg keeps only entries whose class and section equal the selection held in
 * TotalClassClassTeacher's static fields, reverses them and gives them to the list view. That
 * selection must be set before this screen opens.
 */
package com.obdavex.hariharsinghteacher.adminpages;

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
import com.obdavex.hariharsinghteacher.commonactivity.TotalClassClassTeacher;
import com.obdavex.hariharsinghteacher.model.ComplainListModel;
import com.obdavex.hariharsinghteacher.model.Techcomplaint;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ClassTeacherComplain extends AppCompatActivity {

    ListView lv;
    ProgressDialog progress;
    public static String sscls,sstd,ssub,pdate;
    /**
     * data11 holds every entry from the reply, data21 the filtered subset the list shows.
     */
    ArrayList<Techcomplaint> data11;
    ArrayList<Techcomplaint> data21;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_class_teacher_complain);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Class Teacher Chat");
            lv=(ListView)findViewById(R.id.lv);

            data11 = new ArrayList<Techcomplaint>();
            data21 = new ArrayList<Techcomplaint>();



        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        gettorderdetail();


        }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and acts like Back.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case  android.R.id.home:
                onBackPressed();
                return  true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }



    private void gettorderdetail(){
            ApiDataPoster restRequest = new ApiDataPoster<ComplainListModel>(ApiUrl.tcmpl,
                    ComplainListModel.class, new Response.Listener<ComplainListModel>() {

                @Override
                public void onResponse(ComplainListModel response) {

                    // As with the dashboard config, a "200" code or a "Success" status is each
                    // enough.
                    if(response.getOK().equals("200")||response.getStatus().equals("Success"))
                    {
                        Techcomplaint[] complaints = response.getTechcomplaint();
                        for(int i = 0; i < complaints.length; i++) {
                            data11.add(new Techcomplaint(
                                    complaints[i].getComments(),
                                    complaints[i].getSUBJECT_NAME(),
                                    complaints[i].getSname(),
                                    complaints[i].getClass_n(),
                                    complaints[i].getCOMP_ID(),
                                    complaints[i].getSection(),
                                    complaints[i].getDATE1()));
                        }


                        progress .hide();
                        // getmsg runs only after data11 has been filled from this reply.
                        getmsg();
                    }
                    else
                    {
                        // No toast here, so a non-success reply leaves the list with no adapter
                        // and an empty screen.
                        progress .hide();

                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    progress. hide();

                    Toast.makeText(ClassTeacherComplain.this, String.valueOf(error), Toast.LENGTH_SHORT).show();

                }

            }, getEventParms());
            ApplicationApi.getRequestQueue().add(restRequest);

        }


    private HashMap<String, String> getEventParms()
    {
        HashMap<String, String> param = new HashMap<String, String>();
        // c_type "1" is the only parameter sent and selects which complaints the server returns.
        param.put("c_type","1");
        return param;
    }


        /**
         * Filters data11 into data21 and binds the result; each call appends matches to data21
         * again rather than starting empty.
         */
        public void getmsg()
        {
            for (int i = 0; i < data11.size(); ++i){

                // The selected values are the receivers of equals, so they must be non-null; an
                // entry whose class or section is null just does not match.
                if(TotalClassClassTeacher.selectedClassName.equals(data11.get(i).getClass_n())&&
                        TotalClassClassTeacher.selectedSection.equals(data11.get(i).getSection()))

                 {

                data21.add(new Techcomplaint(data11.get(i).getComments(), data11.get(i).getSUBJECT_NAME(), data11.get(i).getSname(),
                        data11.get(i).getClass_n(), data11.get(i).getCOMP_ID(),
                        data11.get(i).getSection(),data11.get(i).getDATE1()));

            }
        }
              // Example: if matching entries A, B and C arrive in that order, the list shows C, B,
              // A.
              Collections.reverse(data21);
                ClassTeacherComplainAdapter adapter= new ClassTeacherComplainAdapter(this, data21);
                lv.setAdapter(adapter);

    }




    }
