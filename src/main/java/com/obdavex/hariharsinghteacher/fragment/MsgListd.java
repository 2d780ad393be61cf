/*
 * Lets a teacher read the messages sent to them and reply to one, either with text or with an
 * image. onCreateView shows a progress dialog and requests ApiUrl.msglist for
 * TeacherDashboard.staffid. The reply fills data1 in reverse order into a ListView using
 * DoubtAdapters. Tapping a row opens a reply dialog. Its submit button posts the text to
 * ApiUrl.doubtreply, and its image button opens a chooser that starts StartCamerachat or
 * UploadImagechat with the selected message's ids. The row's teacher, COMP_ID and id are kept in
 * fields so the chooser, built later, can pass them on.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.DoubtAdapters;
import com.obdavex.hariharsinghteacher.model.InsertClasswork;
import com.obdavex.hariharsinghteacher.model.Msgt;
import com.obdavex.hariharsinghteacher.model.Msgtoteacher;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCamerachat;
import com.obdavex.hariharsinghteacher.utils.UploadImagechat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class MsgListd extends Fragment {

    Context ctx;
    ListView lv;
    String pdate;
    /**
     * tid, cid, ct and ids are set from the tapped row and read by ShowPopupWindow's click
     * handlers.
     */
    String tid;
    String cid;
    String ct;
    String ids;
    /**
     * Shown from creation until the message request either succeeds, fails its status check or
     * errors.
     */
    ProgressDialog progress;
    ArrayList<Msgtoteacher> data1;
    public MsgListd() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_msg_listd, container, false);
        lv= (ListView)view.findViewById(R.id.lv);
        ctx=getActivity();
        progress = new ProgressDialog(ctx);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        // Cancelable, so the user can dismiss the spinner before the reply arrives.
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // show a spinner
        progress.show();
        data1 = new ArrayList<>();
        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date as yyyy-MM-dd. It is sent as the reply date both in getEventParmsu and in
        // the image intents.
        pdate = df.format(c);

        gettorderdetail();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog opens before the fields below are set. Its buttons only act on later
            // clicks, so by then tid, cid, ct and ids already hold this row's values.
            ShowPopups(TeacherDashboard.staffid,data1.get(position).getCOMP_ID(),data1.get(position).getContent(),data1.get(position).getId());

            tid = TeacherDashboard.staffid;
            cid = data1.get(position).getCOMP_ID();
            ct = data1.get(position).getContent();
            ids = data1.get(position).getId();
        }
    });

        return view;
    }

    private void gettorderdetail() {

        ApiDataPoster<Msgt> eventApiDataPoster = new ApiDataPoster<>(ApiUrl.msglist,
                Msgt.class, new Response.Listener<Msgt>() {
            @Override
            public void onResponse(Msgt response) {
                // The reply can arrive after the fragment has been detached. In that case all UI
                // work is skipped.
                if (getActivity() == null) return;
                // Success if OK is "200" or status is "Success". Otherwise only the spinner is
                // hidden and no message is shown.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Msgtoteacher[] messages = response.getMsgtoteacher();
                    for (int i = 0; i < messages.length; i++) {
                        data1.add(new Msgtoteacher(messages[i].getStaff_name(),messages[i].getTeacher(),messages[i].getClass_n(),messages[i].getSname(),messages[i].getCOMP_ID(),messages[i].getDates(),messages[i].getSection(),messages[i].getId(),messages[i].getAnimg(),messages[i].getContent()));
                    }
                    // Reversed so the last message the server returns sits at position 0. Row
                    // positions in the click handler index this reversed list.
                    Collections.reverse(data1);
                    DoubtAdapters adapter = new DoubtAdapters(getContext(),data1);
                    lv.setAdapter(adapter);
                    // Hidden only after the adapter is set, so the spinner covers the empty list
                    // until rows appear.
                    progress.hide();
                }
                else

                    progress.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                progress.hide();

                Toast.makeText(getContext(),  String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        },getEventParms());

        ApplicationApi.getRequestQueue().add(eventApiDataPoster);
    }
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params = new HashMap<>();

        // Asks for messages addressed to this staff id, sent under the key "teacher".
        params.put("teacher",TeacherDashboard.staffid);


        return params;
    }

    /**
     * Builds the reply dialog from R.layout.msgreply, showing the question text. Both buttons
     * refuse an empty reply with a toast. Submit posts the reply directly. The image button hands
     * the typed text to the chooser and hides this dialog. Any exception while building the dialog
     * is printed, and no dialog appears.
     */
    private void ShowPopups(final String teacherid, final String stdid, final String content, final String qid) {
        try {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getContext());
            View dialogView=inflater.inflate(R.layout.msgreply, null);
            final AlertDialog alert = alertDialogBuilderUserInput.create();

            // Keeps the soft keyboard hidden when the dialog first opens.
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            alert.setView(dialogView, 0, 0, 0, 0); // In case you use custom layout;
            alert.setCanceledOnTouchOutside(true);
            alert.setCancelable(true);
            alert.getWindow().getAttributes().gravity = Gravity.CENTER;


            TextView question = (TextView)dialogView.findViewById(R.id.question);
            final EditText msg = (EditText)dialogView.findViewById(R.id.msg);

            final Button submit= (Button)dialogView.findViewById(R.id.submit);
            final Button uploadImage =(Button)dialogView.findViewById(R.id.upimg);
            question.setText(content);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(msg.getText().toString().equals(""))
                    {
                        Toast.makeText(ctx,"Please enter text",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The dialog stays open while the request runs. On success, uploadreply
                        // closes the whole activity.
                        uploadreply(teacherid, stdid, msg.getText().toString(), qid);

                    }
                }
            });
            uploadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(msg.getText().toString().equals(""))
                    {
                        Toast.makeText(ctx,"Please enter text",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        ShowPopupWindow(msg.getText().toString());
                        // Hidden rather than dismissed, once the chooser dialog has been
                        // requested.
                        alert.hide();
                    }
                }
            });

            alertDialogBuilderUserInput.setView(dialogView);
            alert.show();
        }
        catch (Exception e)
        {e.printStackTrace();}
    }
    /**
     * Posts a text-only reply to ApiUrl.doubtreply. When the status check passes, it toasts and
     * finishes the hosting activity, which also closes the open dialog. A failed check shows
     * "error", and a Volley error shows its string form.
     */
    private void uploadreply(final String teacherId,final String compId, final String content, final String qid) {

        ApiDataPoster<InsertClasswork> eventApiDataPoster = new ApiDataPoster<>(ApiUrl.doubtreply,
                InsertClasswork.class, new Response.Listener<InsertClasswork>() {
            @Override
            public void onResponse(InsertClasswork response) {
                // The same detached-fragment guard as the list request. getActivity() is used
                // again on the next lines.
                if (getActivity() == null) return;
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Toast.makeText(getContext(),"Reply submitted",Toast.LENGTH_SHORT).show();
                    getActivity().finish();

                }
                else

                    Toast.makeText(getContext(),"error",Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                Toast.makeText(getContext(),  String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        },getEventParmsu(teacherId, compId, content, qid));

        ApplicationApi.getRequestQueue().add(eventApiDataPoster);
    }
    /**
     * Builds the reply body from the dialog's arguments plus today's pdate. ansimg is set to "-"
     * because this path attaches no image.
     */
    private HashMap<String, String> getEventParmsu(String teacherId,String compId, String content, String qid) {
        HashMap<String, String> params = new HashMap<>();

        params.put("teacher",teacherId);
        params.put("COMP_ID",compId);
        params.put("content", content);
        params.put("qid",qid);
        params.put("dates",pdate);
        params.put("ansimg","-");
        return params;
    }
    /**
     * Shows the image-source chooser from R.layout.popupchooseimage. Both choices start an
     * activity with the same extras: the stored tid, cid and ids, today's date and the reply text,
     * where an empty text is sent as "-". After starting the activity, the chooser is dismissed
     * and this fragment's activity is finished.
     */
    private void ShowPopupWindow(final String cts) {

        try {

            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(ctx);
            View dialogView=inflater.inflate(R.layout.popupchooseimage, null);
            final AlertDialog alert = alertDialogBuilderUserInput.create();

            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            alert.setView(dialogView, 0, 0, 0, 0); // In case you use custom layout;
            alert.setCanceledOnTouchOutside(true);
            alert.setCancelable(true);
            alert.getWindow().getAttributes().gravity = Gravity.CENTER;


            ImageView abm = (ImageView)dialogView.findViewById(R.id.abm);
            ImageView banking = (ImageView) dialogView.findViewById(R.id.banking);
            LinearLayout cams = (LinearLayout) dialogView.findViewById(R.id.cams);
            LinearLayout ups = (LinearLayout) dialogView.findViewById(R.id.ups);

            cams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(ctx, StartCamerachat.class);
                    i.putExtra("teacherid",tid);
                    i.putExtra("comp_id",cid);
                    // An empty text is replaced with "-", the same placeholder getEventParmsu uses
                    // for ansimg.
                    if(cts.equals(""))
                        i.putExtra("cont","-");
                    else
                        i.putExtra("cont",cts);
                    i.putExtra("qid",ids);
                    i.putExtra("dts",pdate);
                    ctx.startActivity(i);
                    alert.dismiss();
                    // Finishing the host activity means the user does not return to this list
                    // after the camera flow.
                    getActivity().finish();
                }
            });
            ups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(ctx, UploadImagechat.class);
                    i.putExtra("teacherid",tid);
                    i.putExtra("comp_id",cid);
                    if(cts.equals(""))
                        i.putExtra("cont","-");
                    else
                        i.putExtra("cont",cts);
                    i.putExtra("qid",ids);
                    i.putExtra("dts",pdate);
                    ctx.startActivity(i);

                    // As with the camera choice, the host activity closes once the upload screen
                    // is started.
                    alert.dismiss();getActivity().finish();
                }
            });

            alertDialogBuilderUserInput.setView(dialogView);
            alert.show();
        }
        catch (Exception e)
        {e.printStackTrace();}

    }
}
