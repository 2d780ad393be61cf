/*
 * Shows the class notices for a staff member in a ListView. onCreateView reads
 * TeacherDashboard.staffid once and passes it to gettorderdetail, which posts it to
 * ApiUrl.clsnotl. A successful reply's Techclassnote array is copied into data, reversed and bound
 * through ClassNotificationAdapter. A reply that fails the status check leaves the list empty with
 * no message, while a Volley error shows a toast.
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
import com.obdavex.hariharsinghteacher.adapter.ClassNotificationAdapter;
import com.obdavex.hariharsinghteacher.model.ClassnotificationModel;
import com.obdavex.hariharsinghteacher.model.Techclassnote;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class NotificationList extends Fragment {
    Context ctx;
    /**
     * Rebuilt as a new empty list on each onCreateView, then filled by the response listener.
     */
    ArrayList<Techclassnote> data;
    ListView lv;
    public NotificationList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_notification_list, container, false);
        ctx=getActivity();
        lv = (ListView)view.findViewById(R.id.lv);
        data = new ArrayList<>();
        // The staff id is read here, so the request uses the value present when the view is
        // created.
        gettorderdetail(TeacherDashboard.staffid);
        return view;
    }
    private void gettorderdetail(final String staffId) {

        ApiDataPoster<ClassnotificationModel> eventApiDataPoster = new ApiDataPoster<>(ApiUrl.clsnotl,
                ClassnotificationModel.class, new Response.Listener<ClassnotificationModel>() {
            @Override
            public void onResponse(ClassnotificationModel response) {
                // OK "200" or status "Success" is enough. There is no else branch, so any other
                // reply shows nothing at all.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Techclassnote[] notifications = response.getTechclassnote();
                    for (int i = 0; i < notifications.length; i++) {
                        // Copies six fields per notice, including the month id and content.
                        data.add(new Techclassnote(notifications[i].getSECTION_N(),notifications[i].getMONTH_ID(),notifications[i].getCLASS_N(),notifications[i].getCONTENT(),notifications[i].getDATE1(),notifications[i].getH_TITLE()));
                    }
                    // The last notice in the server array is shown first. For example, N1, N2, N3
                    // becomes N3, N2, N1.
                    Collections.reverse(data);
                    ClassNotificationAdapter adp = new ClassNotificationAdapter(ctx,data);
                    // A fresh adapter replaces any earlier one on each successful reply.
                    lv.setAdapter(adp);


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error toast uses the VolleyError's string form, with ctx captured at view
                // creation.
                Toast.makeText(ctx,  String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        },getEventParms(staffId));

        ApplicationApi.getRequestQueue().add(eventApiDataPoster);
    }

    /**
     * Unlike the class work and homework lists, this request sends the id under the key
     * "teacherid", not int1.
     */
    private HashMap<String, String> getEventParms(String staffId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teacherid", staffId);

        return params;
    }

}
