/*
 * Lists the homework entries of the logged-in teacher. onCreate queues a request carrying
 * TeacherDashboard's staff id, and the success listener copies each returned item into data and
 * hands the list to a ClassDetailAdapter.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ClassDetailAdapter;
import com.obdavex.hariharsinghteacher.model.HomeworkListModel;
import com.obdavex.hariharsinghteacher.model.Homeworklist;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassDetail extends AppCompatActivity {
    ListView class_detail;
    /**
     * Created in onCreate before the request is sent, because the success listener appends to it;
     * entries are only added, never cleared.
     */
    ArrayList<Homeworklist> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Class Details");
        class_detail=(ListView)findViewById(R.id.cl_detail);
        data=new ArrayList<Homeworklist>();
        gettorderdetail();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void gettorderdetail() {
        final ApiDataPoster<HomeworkListModel> request = new ApiDataPoster<>(
                ApiUrl.homeworklist, HomeworkListModel.class, getRequestSuccessListen(),
                getRequestFailureListen(), getEventParms());
        ApplicationApi.getRequestQueue().add(request);
    }
    private Response.Listener<HomeworkListModel> getRequestSuccessListen() {
        return new Response.Listener<HomeworkListModel>() {

            @Override
            public void onResponse(final HomeworkListModel response) {
                // A "200" success code or a "Success" message counts as success; getMessage is
                // read only when the code is not "200".
                if(response.getSuccess().equals("200")||response.getMessage().equals("Success")) {
                    Homeworklist[] mt = response.getHomeworklist();
                    for (int i = 0; i < mt.length; i++) {
                        // Each item is rebuilt from five fields: teacher, class, section, subject
                        // code and subject name.
                        data.add(new Homeworklist(mt[i].getTeacher(),mt[i].getSt_class(),mt[i].getSt_section(),mt[i].getSubject_code(),mt[i].getSubjectname()));
                    }
                    ClassDetailAdapter pa = new ClassDetailAdapter(ClassDetail.this, data);
                    // The list stays empty until this adapter is set, so a failed or unsuccessful
                    // reply leaves it empty with only a toast.
                    class_detail.setAdapter(pa);
                }else{
                    Toast.makeText(ClassDetail.this,"No Data Found",Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
    private Response.ErrorListener getRequestFailureListen() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                Toast.makeText(ClassDetail.this,String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        };
    }
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> eventParams = new HashMap<String, String>();
        // The staff id is the only parameter, so TeacherDashboard.staffid must be set before this
        // screen opens.
        eventParams.put("teacher", TeacherDashboard.staffid);
        return eventParams;
    }
}
