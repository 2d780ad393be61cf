/*
 * Lists the current teacher's leave applications. When the view is created, it sends the staff id
 * from TeacherDashboard to the leave-list endpoint. The response listener copies each returned
 * Teacherleave into data, reverses the list and binds a LeaveListAdapter. A non-success reply
 * shows "No Data Found", and a network error shows the error text as a toast.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.LeaveListAdapter;
import com.obdavex.hariharsinghteacher.model.LeaveModels;
import com.obdavex.hariharsinghteacher.model.Teacherleave;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ApprovalList extends Fragment {
Context ctx;
    ListView lv;
    ArrayList<Teacherleave> data;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_approval_list, container, false);
        ctx=getActivity();
        lv=(ListView)v.findViewById(R.id.lv);
        data=new ArrayList<>();
        // The request is sent every time the view is created, and data is replaced first, so a
        // recreated view does not add to old rows.
        gettorderdetail(TeacherDashboard.staffid);
        return v;
    }
    private void gettorderdetail(String teacherId) {
    String Url= ApiUrl.leavelist;
    Response.Listener<LeaveModels> response1= new Response.Listener<LeaveModels>() {
        @Override
        public void onResponse(LeaveModels response) {
            // Either a "200" code or a "Success" status is enough for the reply to count as a
            // success.
            if (response.getOK().equals("200")||response.getStatus().equals("Success")){
                Teacherleave[] data2 = response.getTeacherleave();
                for (int i=0; i<data2.length; i++){
                    // Constructor arguments go in the order DATE2, comment, REASON, type, SUBDATE,
                    // DATE1; keep this order in step with the model's constructor.
                    data.add(new Teacherleave(data2[i].getDATE2(),
                            data2[i].getComment(),
                            data2[i].getREASON(),
                            data2[i].getType(),
                            data2[i].getSUBDATE(),
                            data2[i].getDATE1()));
                }

                // Reverses the server's order, so the last entry returned is shown first.
                Collections.reverse(data);


                LeaveListAdapter adp=new LeaveListAdapter(ctx,data);
                lv.setAdapter(adp);

            }
            else {
                Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();

            }
        }
    };

    Response.ErrorListener error= new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
        }
    };
    ApiDataPoster requst = new ApiDataPoster(Url, LeaveModels.class, response1, error,getEventParms(teacherId));
    ApplicationApi.getRequestQueue().add(requst);
}
    private HashMap<String, String> getEventParms(String teacherId) {
        HashMap<String, String> data = new HashMap<>();
        // The id is sent under the key teacherid, the same key ApplicationForm uses when it
        // submits leave.
        data.put("teacherid", teacherId);
        return data;

    }
}
