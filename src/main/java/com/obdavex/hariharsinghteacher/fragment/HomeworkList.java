/*
 * Lists the homework of the staff member whose id is in TeacherDashboard.staffid. The flow matches
 * the class work list. onCreateView sends a request to ApiUrl.clsstsa with the staff id, and the
 * HwModst reply's Techhomework array is copied into data, reversed and shown through
 * ShowHomeWorkAdapter in a vertical RecyclerView. A failed status check or a Volley error ends in
 * a toast.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ShowHomeWorkAdapter;
import com.obdavex.hariharsinghteacher.model.HwModst;
import com.obdavex.hariharsinghteacher.model.Techhomework;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class HomeworkList extends Fragment {
    Context ctx;
    RecyclerView homework;
    String pdate;
    /**
     * Holds only the current reply's items. It is a new list each time the view is created.
     */
    ArrayList<Techhomework> data;

    public HomeworkList() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_homework_list, container, false);
        ctx=getActivity();
        homework = (RecyclerView)view.findViewById(R.id.homework);

        data = new ArrayList<>();

        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date as yyyy-MM-dd from the device clock.
        pdate = df.format(c);
        // The fetch starts as soon as the view exists. The list stays empty until the reply
        // arrives.
        gettorderdetail();

        return view;
    }
    private void gettorderdetail() {

        ApiDataPoster<HwModst> eventApiDataPoster = new ApiDataPoster<>(ApiUrl.clsstsa,
               HwModst.class, new Response.Listener<HwModst>() {
            @Override
            public void onResponse(HwModst response) {
                // Success means OK equals "200" or status equals "Success". Either one alone is
                // enough.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Techhomework[] homeworks = response.getTechhomework();
                    for (int i = 0; i < homeworks.length; i++) {
                        // Unlike class work, each Techhomework is rebuilt from seven fields, with
                        // no second date.
                        data.add(new Techhomework(homeworks[i].getSUBJECT_NAME(),homeworks[i].getFile_name(),homeworks[i].getSECTION_N(),homeworks[i].getCLASS_N(),homeworks[i].getT1(),homeworks[i].getH_TITLE(),homeworks[i].getDATE1()));
                    }
                    // Puts the newest server entry at the top. For example, a reply of H1, H2 is
                    // shown as H2, H1.
                    Collections.reverse(data);
                    ShowHomeWorkAdapter adp = new ShowHomeWorkAdapter(ctx,data);
                    homework.setAdapter(adp);
                    // Vertical, not reversed, so list position 0 is at the top.
                    homework.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));

                }
                else
                    Toast.makeText(ctx,"No Data Found",Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast text is the VolleyError's toString output.
                Toast.makeText(ctx,  String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        },getEventParms());

        ApplicationApi.getRequestQueue().add(eventApiDataPoster);
    }

    /**
     * Sends the staff id under the key int1, the same key the class work list uses.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("int1", TeacherDashboard.staffid);

        return params;
    }

}
