/*
 * Shows the class work of the staff member whose id is in TeacherDashboard.staffid as a vertical
 * list. When the view is created, the fragment sends that id to ApiUrl.clssts as an ApiDataPoster
 * request on the shared ApplicationApi request queue. The response listener copies each returned
 * Techclasswork into data, reverses the order and binds it to the homework RecyclerView through
 * ShowClassWorkAdapter. A non-success reply or a network error shows a toast instead.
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
import com.obdavex.hariharsinghteacher.adapter.ShowClassWorkAdapter;
import com.obdavex.hariharsinghteacher.model.ShowClassworkListModel;
import com.obdavex.hariharsinghteacher.model.Techclasswork;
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

public class ClassWorkList extends Fragment {
    Context ctx;
    RecyclerView homework;
    String pdate;
    /**
     * Filled only by the response listener. It is made empty again on each onCreateView, so a
     * recreated view starts with no items from an earlier reply.
     */
    ArrayList<Techclasswork> data;

    public ClassWorkList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_class_work_list, container, false);
        ctx=getActivity();
        homework = (RecyclerView)view.findViewById(R.id.homework);

        data = new ArrayList<>();

        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in yyyy-MM-dd form, taken from the device clock in the default time zone.
        pdate = df.format(c);
        // Runs on every view creation, so coming back to this fragment fetches the list from the
        // server again.
        gettorderdetail();

        return view;
    }
    private void gettorderdetail() {

        ApiDataPoster<ShowClassworkListModel> eventApiDataPoster = new ApiDataPoster<>(ApiUrl.clssts,
                ShowClassworkListModel.class, new Response.Listener<ShowClassworkListModel>() {
            @Override
            public void onResponse(ShowClassworkListModel response) {
                // Either check passing counts as success. A reply with OK "200" and any status, or
                // one with status "Success" and any OK value, fills the list.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Techclasswork[] classworks = response.getTechclasswork();
                    for (int i = 0; i < classworks.length; i++) {
                        // Copies each server item field by field into a new Techclasswork,
                        // carrying the eight fields the adapter reads.
                        data.add(new Techclasswork(classworks[i].getSUBJECT_NAME(),classworks[i].getFile_name(),classworks[i].getSECTION_N(),classworks[i].getDATE2(),classworks[i].getCLASS_N(),classworks[i].getT1(),classworks[i].getH_TITLE(),classworks[i].getDATE1()));
                    }
                    // Reversed so the server's last item is shown first. For example, items A, B,
                    // C arrive and are listed as C, B, A.
                    Collections.reverse(data);
                    // A new adapter is built for each reply instead of updating an existing one.
                    ShowClassWorkAdapter adp = new ShowClassWorkAdapter(ctx,data);
                    homework.setAdapter(adp);
                    homework.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));

                }
                else
                    Toast.makeText(ctx,"No Data Found",Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the Volley error's string form as a short toast.
                Toast.makeText(ctx,  String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        },getEventParms());

        ApplicationApi.getRequestQueue().add(eventApiDataPoster);
    }

    /**
     * Request parameters with a single key, int1, holding the staff id as it stands when the
     * request is built.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("int1", TeacherDashboard.staffid);

        return params;
    }

}
