/*
 * Shows the homework entries dated today for the logged-in teacher. It follows the same path as
 * the class work screen: the device's current day is formatted once into a year-month-day string
 * ending in T00:00:00, and one request fetches every homework entry for TeacherDashboard.staffid.
 * The callback keeps only entries whose DATE1 equals that string, reverses them and binds them to
 * the RecyclerView.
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
import com.obdavex.hariharsinghteacher.adapter.ShowHomeWorkAdaptertoday;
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

public class TodayHomework extends Fragment {
    /**
     * data collects every homework entry the server returns and data1 the subset dated today;
     * neither is cleared.
     */
    ArrayList<Techhomework> data,data1;
    RecyclerView homeworks;
    Context ctx;
    /**
     * Fixed when the view is created; the device's local date at that moment decides which entries
     * count as today.
     */
    String pdate;

    public TodayHomework() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_today_homework, container, false);
        ctx=getActivity();
        homeworks=(RecyclerView)v.findViewById(R.id.homeworks);
        data=new ArrayList<>();
        data1=new ArrayList<>();
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        // Entries must carry exactly this text, time part included; a DATE1 for the same day at
        // noon, or in a different format, is excluded.
        pdate=formattedDate+"T00:00:00";
        gettorderdetail();
        return v;
    }


    private void gettorderdetail()
    {
        ApiDataPoster<HwModst> request = new ApiDataPoster<HwModst>(ApiUrl.clsstsa, HwModst.class,
                new Response.Listener<HwModst>() {
                    @Override
                    public void onResponse(HwModst hwModst) {
                        // Accepts the body if either the code is 200 or the status is Success;
                        // anything else gives a No Data Found toast.
                        if(hwModst.getOK().equals("200") || hwModst.getStatus().equals("Success"))
                        {
                            Techhomework[] result = hwModst.getTechhomework();
                            for (int i = 0; i < result.length; i++) {
                                // Each entry is copied field by field into a new Techhomework with
                                // seven values; DATE1 is the one used for the today check below.
                                data.add(new Techhomework(result[i].getSUBJECT_NAME(),result[i].getFile_name(),result[i].getSECTION_N(),result[i].getCLASS_N(),result[i].getT1(),result[i].getH_TITLE(),result[i].getDATE1()));
                            }


                            for(int i=0;i<data.size();i++){
                                if(data.get(i).getDATE1().equals(pdate)){
                                    data1.add(new Techhomework(data.get(i).getSUBJECT_NAME(),data.get(i).getFile_name(),data.get(i).getSECTION_N(),data.get(i).getCLASS_N(),data.get(i).getT1(),data.get(i).getH_TITLE(),data.get(i).getDATE1()));
                                }
                            }
// Reverses only today's entries, so the one the server listed last is shown first.
Collections.reverse(data1);

                            ShowHomeWorkAdaptertoday lvs_adap = new ShowHomeWorkAdaptertoday(ctx, data1);
                            homeworks.setAdapter(lvs_adap);
                            // Vertical, non-reversed layout, so rows follow data1's order after
                            // the reverse above.
                            homeworks.setLayoutManager(new LinearLayoutManager(ctx,LinearLayoutManager.VERTICAL,false));

                        }
                        else {
                            Toast.makeText(ctx,"No Data Found",Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Request failures only show the error's text; the list stays without an adapter.
                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();

            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getEventParms() {
        HashMap<String, String> holder = new HashMap<>();
        // The staff id is sent under the key int1, as in the class work request.
        holder.put("int1", TeacherDashboard.staffid);

        return holder;
    }

}
