/*
 * Shows the assignments posted by the current teacher and opens a detail dialog when one is
 * tapped. When the view is created, it sends the staff id from TeacherDashboard to the assignment
 * endpoint. On success, the listener copies each returned entry into data1, reverses it, binds an
 * AssignmentAdapter and installs the item click handler. Clicks read data1 by position, which
 * lines up with the adapter because both use the same reversed list. A non-success reply or a
 * network error leaves the list empty and shows no message.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.AssignmentAdapter;
import com.obdavex.hariharsinghteacher.model.AssignmentModel;
import com.obdavex.hariharsinghteacher.model.Techassignment;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AssignmentList extends Fragment {
ListView lv;
    ArrayList<Techassignment> data1;
    Context ctx;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_assignment_list, container, false);
        ctx=getActivity();
        lv=(ListView)v.findViewById(R.id.assn);
        // A new list is made for each view, so a recreated view starts empty before the reply
        // appends to it.
        data1=new ArrayList<Techassignment>();
        gettorderdetail(TeacherDashboard.staffid);
        return v;
    }

    private void gettorderdetail(String teacherId) {
        String Url= ApiUrl.uassl;
        Response.Listener<AssignmentModel> response1= new Response.Listener<AssignmentModel>() {
            @Override
            public void onResponse(AssignmentModel response) {
                // Stops if the fragment was detached before the reply arrived, since getContext
                // would then return null.
                if (getActivity() == null) return;
                if (response.getOK().equals("200")||response.getStatus().equals("Success")){
                    Techassignment[] data = response.getTechassignment();
                    for (int i=0; i<data.length; i++){
                        // Nine fields are copied in constructor order, starting with STRING1,
                        // which the dialog later appends to the download address, and ending with
                        // DATE1.
                        data1.add(new Techassignment(data[i].getSTRING1(),
                                data[i].getGroup_name(),
                                data[i].getSUBJECT_NAME(),
                                data[i].getSECTION_N(),
                                data[i].getDATE2(),
                                data[i].getCLASS_N(),
                                data[i].getT1(),
                                data[i].getH_TITLE(),
                                data[i].getDATE1()
                                ));
                    }

                    // The list is reversed before binding, so the last entry from the server
                    // appears first and sits at position 0 for clicks.
                    Collections.reverse(data1);
                    AssignmentAdapter adp=new AssignmentAdapter(getContext(),data1);
                    lv.setAdapter(adp);


                    // The click handler is set only after a successful reply, so taps do nothing
                    // before then.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Arguments map as subject, T1 as content, DATE1, DATE2, STRING1 as
                            // the download path and H_TITLE as the heading.
                            ShowPopups(data1.get(position).getSUBJECT_NAME(),
                                    data1.get(position).getT1(),
                                    data1.get(position).getDATE1(),
                                    data1.get(position).getDATE2(),
                                    data1.get(position).getSTRING1(),
                                    data1.get(position).getH_TITLE()
                            );
                        }
                    });

                }
            }
        };

        Response.ErrorListener error= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        ApiDataPoster requst = new ApiDataPoster(Url, AssignmentModel.class, response1, error,getEventParms(teacherId));
        ApplicationApi.getRequestQueue().add(requst);
    }
    private HashMap<String, String> getEventParms(String teacherId) {
        HashMap<String, String> data = new HashMap<>();
        // The teacher id is sent under the key INT1.
        data.put("INT1", teacherId);

        return data;

    }

    /**
     * Builds and shows a centred, cancellable dialog from the assignmentpopup layout; any
     * exception while building it is printed, and no dialog appears.
     */
    private void ShowPopups(String subj,String cont,String dl,String vdl,String url,String hm){
        try {

            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            View layout = inflater.inflate(R.layout.assignmentpopup, null);
            final AlertDialog dialog = builder.create();
            // Keeps the soft keyboard hidden when the dialog opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Attaches the layout to the already created dialog, with no spacing on any side.
            dialog.setView(layout, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            final TextView sub=(TextView)layout.findViewById(R.id.sub);
            final TextView content=(TextView)layout.findViewById(R.id.content);
            final TextView date1=(TextView)layout.findViewById(R.id.dates1);
            final TextView date2=(TextView)layout.findViewById(R.id.dates2);
            final TextView downloads=(TextView)layout.findViewById(R.id.downloads);
            final TextView heading=(TextView)layout.findViewById(R.id.heading);
           sub.setText(subj);
            content.setText(cont);
            // The "Submission Date" label shows vdl, the assignment's DATE2, while the second date
            // view shows dl, its DATE1, with no label.
            date1.setText("Submission Date: "+vdl);
            date2.setText(dl);
            heading.setText(hm);

            // A null url, an assignment without a file, hides the download view, as the list row
            // does.
            if (url != null){
                // The download goes through the adapter currently on the list, so this depends on
                // lv still holding an AssignmentAdapter.
                downloads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AssignmentAdapter) lv.getAdapter()).downloadFile("http://apis.portal.example/assignment/" + url);
                    }
                });
                }else{
                    downloads.setVisibility(View.INVISIBLE);
                }
            builder.setView(layout);

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
