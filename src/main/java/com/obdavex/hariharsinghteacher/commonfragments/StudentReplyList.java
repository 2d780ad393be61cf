/*
 * Lists the replies for the teacher chosen in MsgListTeacherActivity. onCreateView shows a
 * cancelable spinner and queues a request to ApiUrl.msgr. Each returned Msgtoteacherss carries the
 * answer text and image besides the message itself. The entries are copied, the list is reversed
 * and it is bound to the ListView through DoubtAdapter. The spinner is hidden once a successful
 * reply has been bound. getcls, a staff-list request to ApiUrl.mtl with no parameters, fills data2
 * with staff ids and names.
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
import com.obdavex.hariharsinghteacher.adapter.DoubtAdapter;
import com.obdavex.hariharsinghteacher.commonactivity.MsgListTeacherActivity;
import com.obdavex.hariharsinghteacher.model.Allstaffdetail;
import com.obdavex.hariharsinghteacher.model.MsgReplyList;
import com.obdavex.hariharsinghteacher.model.MsgTModel;
import com.obdavex.hariharsinghteacher.model.Msgtoteacherss;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class StudentReplyList extends Fragment {
    ArrayList<Msgtoteacherss> list;
    ListView lv;
    String teacherid;
    ProgressDialog progress;
    String ids;
    String cid;
    Context ctx;
    ArrayList<Allstaffdetail> data2;
    String ct;
    String tid;
    public StudentReplyList() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ctx = getActivity();
        View view = inflater.inflate(R.layout.fragment_student_reply_list, container, false);
        // A fresh list per view, so each reply fills only the list that the current ListView will
        // show.
        list = new ArrayList<Msgtoteacherss>();
        lv = (ListView)view.findViewById(R.id.lv);
        // The dialog is shown before the request goes out, and the user can dismiss it with the
        // back key because it is cancelable.
        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        data2 = new ArrayList<Allstaffdetail>();
        // The teacher sent with the request is chosen inside getEventParms from
        // MsgListTeacherActivity.selectedTeacher.
        gettorderdetail(teacherid);
        return view;
    }
    /**
     * Asks ApiUrl.mtl for all staff, copies each id and name into data2, hides the spinner, and
     * builds a list of the names in data2's order.
     */
    private void getcls() {
        ApiDataPoster<MsgTModel> poster = new ApiDataPoster<MsgTModel>(ApiUrl.mtl, MsgTModel.class, new Response.Listener<MsgTModel>() {
            @Override
            public void onResponse(MsgTModel response) {
                // Success is a code of "200", or else a status of "Success".
                if (response.getOK().equals("200")|| response.getStatus().equals("Success")) {
                    Allstaffdetail[] details = response.getAllstaffdetail();
                    for (int i = 0; i < details.length; i++) {
                        data2.add(new Allstaffdetail(details[i].getSTAFF_ID(),details[i].getSTAFF_NAME()));
                    }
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
     * Returns an empty map, so the staff request sends no form fields.
     */
    private HashMap<String, String> getEventParmsz() {
        HashMap<String, String> parms = new HashMap();
        return parms;
    }
    /**
     * Requests the reply list and reads the answer as MsgReplyList; success fills and binds the
     * list, and an error raises a toast.
     */
    private void gettorderdetail(String tid) {
        ApiDataPoster<MsgReplyList> poster = new ApiDataPoster<MsgReplyList>(ApiUrl.msgr, MsgReplyList.class, new Response.Listener<MsgReplyList>() {
            @Override
            public void onResponse(MsgReplyList response) {
                // The success test is shared with the other requests; with any other status,
                // nothing in this listener runs.
                if (response.getOK().equals("200")|| response.getStatus().equals("Success")) {
                    Msgtoteacherss[] gf = response.getMsgtoteacherss();
                    for (int i = 0; i < gf.length; i++) {
                        // Besides the message fields, each entry copies the answer, the answer
                        // image and a second date, in the Msgtoteacherss constructor's order.
                        list.add(new Msgtoteacherss(gf[i].getStaff_name(), gf[i].getTeacher(),gf[i].getAns(),gf[i].getAnsimg(),gf[i].getCOMP_ID(), gf[i].getDates(),  gf[i].getId(),gf[i].getAnimg(),gf[i].getDates1(),gf[i].getContent()));
                    }
                    // The spinner goes away just before the list is bound, so the rows appear as
                    // it closes.
                    progress.hide();
                    // Reversed so the newest reply is on top: R1, R2, R3 become R3, R2, R1.
                    Collections.reverse(list);
                    DoubtAdapter adapter = new DoubtAdapter(ctx, list);
                    lv.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows Volley's error text as a toast.
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParms(tid));
        ApplicationApi.getRequestQueue().add(poster);
    }
    /**
     * Builds a map with a single "teacher" key whose value is the teacher selected in
     * MsgListTeacherActivity, read at the time the request is built.
     */
    private HashMap<String, String> getEventParms(String tid) {
        HashMap<String, String> parms = new HashMap();
        parms.put("teacher", MsgListTeacherActivity.selectedTeacher);
        return parms;
    }
}
