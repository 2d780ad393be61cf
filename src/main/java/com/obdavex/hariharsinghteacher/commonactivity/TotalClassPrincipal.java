/*
 * Fetches all classes from the same endpoint as the class-teacher list and shows them in a
 * ListView, but a tap here opens PrincipalChat. onCreate shows a spinner, registers the click
 * listener, creates data2 and then queues the request, so the list exists before any response can
 * add to it. The chosen class name and section go into public static fields just before the chat
 * screen starts. A rejected response or a network error hides the spinner and shows a toast
 * instead of the list.
 */
package com.obdavex.hariharsinghteacher.commonactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ClassListAdapter;
import com.obdavex.hariharsinghteacher.adminpages.PrincipalChat;
import com.obdavex.hariharsinghteacher.model.Aclass;
import com.obdavex.hariharsinghteacher.model.Allclassst;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class TotalClassPrincipal extends AppCompatActivity {
    ListView matt;
    ProgressDialog progress;
    ArrayList<Allclassst> data2;
    /**
     * Static fields that outlive this screen; each tap replaces both with the tapped row's values.
     */
    public static String selectedClassName,selectedSection,pdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_class_principal);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Class List");
        matt=(ListView)findViewById(R.id.matt);
        progress = new ProgressDialog(TotalClassPrincipal.this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        // The spinner is cancelable, but dismissing it does not stop the request, which still
        // fills the list later.
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        matt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // data2 and the adapter share one list in one order, so the tapped position picks
                // the matching class.
                selectedClassName = data2.get(position).getClass_n();
                selectedSection = data2.get(position).getSection();

                Intent intent = new Intent(TotalClassPrincipal.this, PrincipalChat.class);

                startActivity(intent);
            }
        });
        // Created before gettorderdetaila queues the request, because its listener appends here.
        data2=new ArrayList<Allclassst>();
        gettorderdetaila();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void gettorderdetaila() {
        ApiDataPoster<Aclass> poster = new ApiDataPoster<Aclass>(ApiUrl.allcls, Aclass.class,
                new Response.Listener<Aclass>() {
                    @Override
                    public void onResponse(Aclass response) {
                        // Both checks must fail to reject: a "200" code with any status, or a
                        // "Success" status with any code, is accepted.
                        if (!response.getOK().equals("200") &&
                                !response.getStatus().equals("Success")) {
                            progress.hide();
                            Toast.makeText(TotalClassPrincipal.this,"No Data Found",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Allclassst[] sch = response.getAllclassst();
                        progress.hide();
                        for (int i = 0; i < sch.length; i++) {
                            Allclassst nw = sch[i];
                            // Copies each entry's class_n, class_id and section into a new
                            // Allclassst, keeping server order.
                            data2.add(new Allclassst(nw.getClass_n(),nw.getClass_id(),nw.getSection()));
                        }
                        progress.hide();

                        // Attached after every entry is added, so the rows appear all at once.
                        ClassListAdapter adapter = new ClassListAdapter(TotalClassPrincipal.this,data2);
                        matt.setAdapter(adapter);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(TotalClassPrincipal.this,String.valueOf(error),Toast.LENGTH_SHORT).show();

            }
        }, getEventParmsta());
        ApplicationApi.getRequestQueue().add(poster);
    }
    /**
     * Returns a new empty map each time, so the request sends no parameters.
     */
    private HashMap<String, String> getEventParmsta() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }
}
