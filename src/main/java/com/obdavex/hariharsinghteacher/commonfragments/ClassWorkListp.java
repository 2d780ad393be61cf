/*
 * Shows the class-work entries for the staff member held in PrincipalDashBoard.staffid as a
 * vertical list. When the view is created, the fragment queues one request to the ApiUrl.clssts
 * endpoint with that id. The success listener copies each returned Techclasswork into the data
 * list, reverses it and binds it to the RecyclerView through ShowClassWorkAdapter. A failed status
 * or a network error only shows a toast, so the list stays empty. The staff id must be set before
 * this fragment is created, because it is read when the request parameters are built.
 */
package com.obdavex.hariharsinghteacher.commonfragments;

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
import com.obdavex.hariharsinghteacher.principal.PrincipalDashBoard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

public class ClassWorkListp extends Fragment {
    RecyclerView homework;
    ArrayList<Techclasswork> data;
    Context ctx;
    String pdate;
    public ClassWorkListp() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_class_work_list, container, false);
        // ctx keeps the host activity so the listeners, which run later, have a Context for the
        // adapter, the layout manager and the toasts.
        ctx = getActivity();
        homework = (RecyclerView) view.findViewById(R.id.homework);
        // A fresh list is made each time the view is built, so a reply only ever fills the list
        // that belongs to the current view.
        data = new ArrayList<Techclasswork>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pdate = df.format(c.getTime());
        // The request is queued while the view is still being created, and the RecyclerView gets
        // its adapter only when the reply arrives, so it is blank until then.
        gettorderdetail();
        return view;
    }
    private void gettorderdetail() {
        // The poster is given the endpoint, the class the reply is read into, the success and
        // error listeners, and the form parameters.
        ApiDataPoster<ShowClassworkListModel> poster = new ApiDataPoster<ShowClassworkListModel>(ApiUrl.clssts, ShowClassworkListModel.class, new Response.Listener<ShowClassworkListModel>() {
            @Override
            public void onResponse(ShowClassworkListModel response) {
                // Either a code of "200" or a status of "Success" counts as success; when the code
                // is "200", the status is not checked at all.
                if (response.getOK().equals("200")|| response.getStatus().equals("Success")) {
                    Techclasswork[] gf = response.getTechclasswork();
                    for (int i = 0; i < gf.length; i++) {
                        // Each entry is copied field by field into a new Techclasswork, in the
                        // argument order its constructor takes.
                        data.add(new Techclasswork( gf[i].getSUBJECT_NAME(),gf[i].getFile_name(), gf[i].getSECTION_N(),gf[i].getDATE2(),gf[i].getCLASS_N(),gf[i].getT1(),gf[i].getH_TITLE(),gf[i].getDATE1()));
                    }
                    // Reverses the server's order, so entries sent as A, B, C are shown as C, B,
                    // A.
                    Collections.reverse(data);
                    ShowClassWorkAdapter adapter = new ShowClassWorkAdapter(ctx, data);
                    homework.setAdapter(adapter);
                    homework.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
                }else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error's text is shown as-is, and the list is left without an adapter.
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        // Adding to the app-wide Volley queue sends the request in the background; both listeners
        // are then called on the main thread.
        ApplicationApi.getRequestQueue().add(poster);
    }
    /**
     * The only parameter is "int1", the staff id read from PrincipalDashBoard at the moment the
     * request is built.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> parms = new HashMap();
        parms.put("int1", PrincipalDashBoard.staffid);
        return parms;
    }
}
