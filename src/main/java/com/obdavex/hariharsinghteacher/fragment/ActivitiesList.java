/*
 * Shows a list of activities for a class and section chosen from two spinners. Picking a class
 * only stores it in the static sscls. Picking a section stores sstd, clears the list and sends
 * both values to the activity-list endpoint through Volley. The response listener copies each
 * returned entry into data3 and binds a fresh ActivitesAdapter; a non-success reply or a network
 * error shows a toast. The spinner listeners read data1 and data2 by position, so those lists must
 * hold the same items, in the same order, as the spinners show.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ActivitesAdapter;
import com.obdavex.hariharsinghteacher.model.ActiviesModels;
import com.obdavex.hariharsinghteacher.model.ActivityList;
import com.obdavex.hariharsinghteacher.model.Staffclass;
import com.obdavex.hariharsinghteacher.model.Staffsection;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivitiesList extends Fragment {
    Spinner st_class,st_sec;
    ListView lvs;
    ArrayList<Staffclass> data1;
    ArrayList<Staffsection> data2;
    ArrayList<ActivityList> data3;
/**
 * These are static, so the last chosen class and section are shared by every instance of this
 * fragment and outlive any single view.
 */
public static String sscls,sstd,ssub,stdid;
    Context ctx;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View V= inflater.inflate(R.layout.fragment_activities_list, container, false);
        ctx=getActivity();
        st_sec=(Spinner)V.findViewById(R.id.st_sec);
        st_class=(Spinner)V.findViewById(R.id.st_class);
        lvs=(ListView) V.findViewById(R.id.lvs);

        data1=new ArrayList<>();
        data2=new ArrayList<>();
        data3=new ArrayList<>();

        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only records the class; no request is sent until a section is picked, so
                // changing the class alone leaves the current list on screen.
                sscls=data1.get(position).getS_class();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sstd=data2.get(position).getS_section();
                // The response listener appends to data3, so the adapter is detached and data3
                // emptied first to keep rows from the previous section out of the new list.
                lvs.setAdapter(null);
                 data3.clear();
                // Sends sscls as last set by the class spinner; if no class has been picked yet,
                // it is still null and is passed on as null.
                gettorderdetail(sscls,sstd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return V;
    }
    private void gettorderdetail(String clasl,String sec) {
        String Url= ApiUrl.activitylist;
        Response.Listener<ActiviesModels> response1= new Response.Listener<ActiviesModels>() {
            @Override
            public void onResponse(ActiviesModels response) {
                // Either a "200" code or a "Success" message is enough for the reply to count as a
                // success.
                if (response.getSuccess().equals("200")||response.getMessage().equals("Success")){
                    ActivityList[] data = response.getActivityList();
                    for (int i=0; i<data.length; i++){
                        // Each entry is rebuilt from only its date, event name and remarks.
                        data3.add(new ActivityList(data[i].getDate1(),
                                data[i].getEventname(),
                                data[i].getRemarks()));
                    }

                    ActivitesAdapter adp=new ActivitesAdapter(ctx,data3);
                    lvs.setAdapter(adp);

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
        // The map from getEventParms becomes the request parameters, and the reply is parsed into
        // ActiviesModels before it reaches response1.
        ApiDataPoster requst = new ApiDataPoster(Url, ActiviesModels.class, response1, error,getEventParms(clasl,sec));
        ApplicationApi.getRequestQueue().add(requst);
    }

    private HashMap<String, String> getEventParms(String clasl,String sec) {
        HashMap<String, String> data = new HashMap<>();
        // Keys class_n and section_n are sent exactly as written, with the values passed through
        // unchanged.
        data.put("class_n", clasl);
        data.put("section_n", sec);



        return data;
    }

}
