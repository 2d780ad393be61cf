/*
 * Fetches the replies tied to the logged-in teacher and shows them in a list. onCreateView binds
 * the ListView and starts one Volley request keyed by TeacherDashboard.staffid. The response
 * listener copies each returned Msgtoteacherss into the list field, reverses it and attaches a
 * DoubtAdapter. Nothing is shown until the response arrives, and a failed request only shows a
 * toast with the error text.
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
import com.obdavex.hariharsinghteacher.adapter.DoubtAdapter;
import com.obdavex.hariharsinghteacher.model.MsgReplyList;
import com.obdavex.hariharsinghteacher.model.Msgtoteacherss;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ReplyList extends Fragment {
    ListView lv;
    Context ctx;
    /**
     * Holds the rows given to the adapter; it is filled only by the response listener, in the
     * reverse of the server's order.
     */
    ArrayList<Msgtoteacherss> list;
    public ReplyList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
ctx=getActivity();
        View v= inflater.inflate(R.layout.fragment_reply_list, container, false);
        list=new ArrayList<>();
        lv=(ListView)v.findViewById(R.id.lv);
        // The request is asynchronous, so the view is returned empty and the adapter is attached
        // later from the callback.
        gettorderdetail(TeacherDashboard.staffid);
        return v;
    }

    private void gettorderdetail(final String staffid)
    {

        ApiDataPoster<MsgReplyList> request = new ApiDataPoster<MsgReplyList>(ApiUrl.msgr, MsgReplyList.class,
                new Response.Listener<MsgReplyList>() {
                    @Override
                    public void onResponse(MsgReplyList msgReplyList) {

                        // Either an OK code of 200 or a Success status is enough to accept the
                        // body; any other answer is dropped without a message.
                        if (msgReplyList.getOK().equals("200") || msgReplyList.getStatus().equals("Success")) {
                            Msgtoteacherss[] result = msgReplyList.getMsgtoteacherss();
                            for (int i = 0; i < result.length; i++) {
                                list.add(new Msgtoteacherss(result[i].getStaff_name(),result[i].getTeacher(),result[i].getAns(),result[i].getAnsimg(),result[i].getCOMP_ID(),result[i].getDates(),result[i].getId(),result[i].getAnimg(),result[i].getDates1(),result[i].getContent()));
                            }
                            // Reverses the whole list after copying, so the item the server sent
                            // last is shown first; e.g. server order A, B, C is displayed as C, B,
                            // A.
                            Collections.reverse(list);
                            DoubtAdapter lvs_adap = new DoubtAdapter(ctx, list);
                            lv.setAdapter(lvs_adap);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();

            }
        }, getEventParms(staffid));
        ApplicationApi.getRequestQueue().add(request);
    }
    private HashMap<String, String> getEventParms(String staffid) {
        HashMap<String, String> holder = new HashMap<>();
        // The teacher id is sent under the key teacher.
        holder.put("teacher", staffid);
        return holder;
    }
}
