/*
 * Posts a request with a fixed c_type of "2" to the complaint endpoint and copies every returned
 * entry into data11. It then keeps, in data21, only the entries whose class and section equal the
 * values held in TotalClassPrincipal, and shows them in a list. onCreate shows a spinner and sends
 * the request. The response listener hides the spinner and calls getmsg, so filtering only happens
 * after a reply that passes the status check. data11 and data21 are created once in onCreate and
 * are only ever appended to.
 */
package com.obdavex.hariharsinghteacher.adminpages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ClassTeacherComplainAdapter;
import com.obdavex.hariharsinghteacher.commonactivity.TotalClassPrincipal;
import com.obdavex.hariharsinghteacher.model.ComplainListModel;
import com.obdavex.hariharsinghteacher.model.Techcomplaint;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Shows the principal's complaint entries for one class and section. The class and section come
 * from TotalClassPrincipal.selectedClassName and selectedSection, which must be set before this
 * screen opens.
 */
public class PrincipalChat extends AppCompatActivity {

    /**
     * Shown in onCreate and hidden in the success branch, the failure branch and the error
     * listener, so every reply path removes the spinner.
     */
    ProgressDialog progress;

    /**
     * Holds every entry from the reply, unfiltered. It is the source that getmsg scans.
     */
    ArrayList<Techcomplaint> data11;
    /**
     * Holds the matching entries, in reversed order. It is the list the adapter displays.
     */
    ArrayList<Techcomplaint> data21;
    ListView complaintList;

    public static  String ssub;
    public static String sscls;

    public static String pdate;

    public static String sstd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_chat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Principal Chat");
        complaintList=findViewById(R.id.lv);
        data11=new ArrayList<>();
        data21=new ArrayList<>();
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        // Setting Message
        progress.setMessage("Wait!!");
        // Progress Dialog Style Spinner
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Display Progress Dialog
        progress.show();
        // Called last so that the lists, the ListView and the dialog all exist before any reply
        // can be handled.
        gettorderdetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void gettorderdetail() {
        // The reply is parsed into ComplainListModel, and the parameters from getEventParms are
        // sent with the request.
        ApiDataPoster apiDataPoster = new ApiDataPoster<ComplainListModel>(ApiUrl.tcmpl,ComplainListModel.class,new Response.Listener<ComplainListModel>() {
            @Override
            public void onResponse(ComplainListModel response)
            {
                // Either check passing is enough. Because || short-circuits, getStatus is only
                // read when getOK is not "200".
                if ((response.getOK().equals("200")) || (response.getStatus().equals("Success")))
                {
                    Techcomplaint[] arc = response.getTechcomplaint();

                    for (int i=0; i< arc.length; i++)
                    {
                        // Builds a fresh Techcomplaint from seven fields of each returned entry,
                        // in this order: comments, subject name, sname, class, comp id, section
                        // and date.
                        data11.add(new Techcomplaint(arc[i].getComments(),arc[i].getSUBJECT_NAME(),arc[i].getSname(),arc[i].getClass_n(),arc[i].getCOMP_ID(),arc[i].getSection(),arc[i].getDATE1()));

                    }
                    // The dialog is hidden before getmsg builds the list, so the spinner is gone
                    // by the time rows appear.
                    progress.hide();
                    getmsg();

                }
                else
                {
                    // A reply that fails the status check leaves the list empty and shows no
                    // message, unlike the error listener, which shows a toast.
                    progress.hide();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progress.hide();
                // Shows the VolleyError's string form as a short toast.
                Toast.makeText(PrincipalChat.this,String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getEventParms());

        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    private HashMap<String, String> getEventParms(){

        HashMap<String,String> params = new HashMap<>();

        // c_type is the only parameter sent, always with the value "2".
        params.put("c_type","2");
        return params;
    }

    public void getmsg(){

        // For example, if data11 holds 5 entries and 2 of them have class "5" and section "A"
        // while TotalClassPrincipal holds "5" and "A", then data21 receives those 2 copies, in
        // reply order, before the reverse.
        for (int i=0;i<data11.size();i++)
        {

            // selectedClassName and selectedSection must be non-null because equals is called on them. Entries with a null
            // class or section simply do not match.
            if(TotalClassPrincipal.selectedClassName.equals(data11.get(i).getClass_n()) && TotalClassPrincipal.selectedSection.equals(data11.get(i).getSection())){

                data21.add(new Techcomplaint(data11.get(i).getComments(),data11.get(i).getSUBJECT_NAME(),data11.get(i).getSname(),data11.get(i).getClass_n(),data11.get(i).getCOMP_ID(),data11.get(i).getSection(),data11.get(i).getDATE1()));

            }
        }

        // newest entries first
        Collections.reverse(data21);
        // The adapter receives data21 after the reverse, so the first row is the last matching
        // entry in the reply.
        ClassTeacherComplainAdapter acfr = new ClassTeacherComplainAdapter(PrincipalChat.this,data21);
        complaintList.setAdapter(acfr);

    }
}
