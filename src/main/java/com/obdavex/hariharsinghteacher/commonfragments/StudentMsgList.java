/*
 * Lists the messages addressed to the teacher chosen in MsgListTeacherActivity. onCreateView shows
 * a cancelable spinner dialog and queues a request to ApiUrl.msglist carrying that teacher. The
 * reply's Msgtoteacher entries are copied, reversed and bound to the ListView through
 * DoubtAdapters. The dialog is hidden on a success status, on any other status and on a network
 * error, which also shows the error text. Both message listeners return early once the fragment
 * has no activity, so late replies leave the UI alone. getcls requests the staff list from
 * ApiUrl.mtl with no parameters and collects the staff into data2.
 */
package com.obdavex.hariharsinghteacher.commonfragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.DoubtAdapters;
import com.obdavex.hariharsinghteacher.commonactivity.MsgListTeacherActivity;
import com.obdavex.hariharsinghteacher.model.Allstaffdetail;
import com.obdavex.hariharsinghteacher.model.MsgTModel;
import com.obdavex.hariharsinghteacher.model.Msgt;
import com.obdavex.hariharsinghteacher.model.Msgtoteacher;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

public class StudentMsgList extends Fragment {
    ArrayList<Msgtoteacher> data1;
    ArrayList<Allstaffdetail> data2;
    Context ctx;
    ListView lv;
    String pdate;
    ProgressDialog progress;
    public StudentMsgList() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_student_msg_list, container, false);
        lv = (ListView)view.findViewById(R.id.lv);
        ctx = getActivity();
        // The dialog is built on the activity and shown before the request is queued, so it covers
        // the wait for the reply; setCancelable(true) lets the user dismiss it with the back key.
        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        // data1 holds the messages from gettorderdetail; data2 holds the staff entries filled by
        // getcls.
        data1 = new ArrayList<Msgtoteacher>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pdate = df.format(c.getTime());
        data2 = new ArrayList<Allstaffdetail>();
        // Only the message request is started here; the dialog shown above stays up until its
        // reply or error arrives.
        gettorderdetail();
        return view;
    }
    /**
     * Posts an empty parameter map to ApiUrl.mtl, appends each returned staff id and name to
     * data2, and then gathers the names in the same order as data2.
     */
    private void getcls() {
        ApiDataPoster<MsgTModel> poster = new ApiDataPoster<MsgTModel>(ApiUrl.mtl, MsgTModel.class, new Response.Listener<MsgTModel>() {
            @Override
            public void onResponse(MsgTModel response) {
                // Same success test as the message request: code "200" or status "Success".
                if (response.getOK().equals("200")|| response.getStatus().equals("Success")) {
                    Allstaffdetail[] tc = response.getAllstaffdetail();
                    for (int i = 0; i < tc.length; i++) {
                        data2.add(new Allstaffdetail(tc[i].getSTAFF_ID(),tc[i].getSTAFF_NAME()));
                    }
                    // The spinner is hidden once the staff entries have been copied.
                    progress.hide();
                    ArrayList<String> items = new ArrayList<String>();
                    for(int j=0;j<data2.size();j++){
                        items.add(data2.get(j).getSTAFF_NAME());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, items);
                }else{
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsz());
        ApplicationApi.getRequestQueue().add(poster);
    }
    /**
     * An empty map, so the staff request carries no form fields.
     */
    private HashMap<String, String> getEventParmsz() {
        HashMap<String, String> parms = new HashMap();
        return parms;
    }
    /**
     * Requests the messages for the selected teacher; the reply is read as Msgt.
     */
    private void gettorderdetail() {
        ApiDataPoster<Msgt> poster = new ApiDataPoster<Msgt>(ApiUrl.msglist, Msgt.class, new Response.Listener<Msgt>() {
            @Override
            public void onResponse(Msgt response) {
                // getActivity() is null once the fragment is detached, and the reply is dropped
                // without touching the dialog or the list.
                if (getActivity() == null) return;
                if (response.getOK().equals("200")|| response.getStatus().equals("Success")) {
                    Msgtoteacher[] gf = response.getMsgtoteacher();
                    for (int i = 0; i < gf.length; i++) {
                        // Ten fields are copied per message, including the image and content, in
                        // the order of the Msgtoteacher constructor.
                        data1.add(new Msgtoteacher(gf[i].getStaff_name(), gf[i].getTeacher(), gf[i].getClass_n(), gf[i].getSname(), gf[i].getCOMP_ID(), gf[i].getDates(), gf[i].getSection(), gf[i].getId(),gf[i].getAnimg(),gf[i].getContent()));
                    }
                    // Reversed so the server's last message comes first: M1, M2, M3 are shown as
                    // M3, M2, M1.
                    Collections.reverse(data1);
                    // Uses getContext() here, not ctx; both refer to the host activity, and the
                    // reply is dropped above once the fragment has left it.
                    DoubtAdapters adapter = new DoubtAdapters(getContext(),data1);
                    lv.setAdapter(adapter);
                    progress.hide();
                }else{
                    // A non-success status only clears the spinner; no adapter is set and no toast
                    // is shown.
                    progress.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same detach guard applies here, so neither the dialog nor the toast is
                // touched after the fragment has left its activity.
                if (getActivity() == null) return;
                progress.hide();
                Toast.makeText(getContext(), String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(poster);
    }
    /**
     * The teacher value is read from MsgListTeacherActivity.selectedTeacher when the request is
     * built, so that activity must set it before this fragment is created.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> parms = new HashMap();
        parms.put("teacher", MsgListTeacherActivity.selectedTeacher);
        return parms;
    }
}
