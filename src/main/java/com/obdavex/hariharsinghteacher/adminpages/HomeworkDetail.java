/*
 * Fetches the homework for one class and section and lists only the entries whose DATE1 falls on
 * the day picked in ShowHomework. onCreate shows a spinner dialog and calls gettorderdetail, whose
 * parameters come from getEventParms. The success callback copies the reply into allWork, filters
 * it by date into filteredWork and binds filteredWork to matt through HomeworkAdapterAdmin. A
 * rejected reply or a network error hides the dialog and shows a toast instead.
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
import com.obdavex.hariharsinghteacher.adapter.HomeworkAdapterAdmin;
import com.obdavex.hariharsinghteacher.model.HomeworkModels;
import com.obdavex.hariharsinghteacher.model.Stuhomework;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeworkDetail extends AppCompatActivity {
    ListView matt;
    /**
     * Every homework entry from the reply, in server order.
     */
    ArrayList<Stuhomework> allWork;
    /**
     * Only the chosen day's entries; this is the list the adapter displays.
     */
    ArrayList<Stuhomework> filteredWork;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Homework");

        matt=findViewById(R.id.matt);
        allWork=new ArrayList<>();
        filteredWork=new ArrayList<>();
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        // The dialog is cancelable, so the user can dismiss the wait with back.
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        gettorderdetail();
    }

    private void gettorderdetail() {
        ApiDataPoster<HomeworkModels> request = new ApiDataPoster<>(ApiUrl.hw, HomeworkModels.class, new Response.Listener<HomeworkModels>() {
            @Override
            public void onResponse(HomeworkModels response) {
                // A usable reply needs only one of OK "200" or status "Success".
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Stuhomework msg[]=response.getStuhomework();
                    for(int i=0; i<msg.length; i++){
                        // Homework entries carry five fields; unlike the classwork entries there
                        // is no DATE2.
                        allWork.add(
                                new Stuhomework(msg[i].getSUBJECT_NAME(),msg[i].getT1(), msg[i].getFILE_NAME(), msg[i].getDATE1(), msg[i].getH_TITLE()));
                    }
                    progress.hide();
                   // keep only the entries dated on the chosen day
                   for(int i=0;i<allWork.size();i++){
                       // An exact string match against pdate plus midnight: with pdate "P", a
                       // DATE1 of "PT00:00:00" is kept and a DATE1 of just "P" is not.
                       if((ShowHomework.pdate+"T00:00:00").equals(allWork.get(i).getDATE1())) {
                           filteredWork.add(new Stuhomework(allWork.get(i).getSUBJECT_NAME(),allWork.get(i).getT1(), allWork.get(i).getFILE_NAME(),allWork.get(i).getDATE1(),allWork.get(i).getH_TITLE()));
                       }
                       // Recreated on each pass, so matt ends up showing filteredWork as it stands
                       // after the last entry. An empty reply sets no adapter at all.
                       HomeworkAdapterAdmin hwAdapterAdmin = new HomeworkAdapterAdmin(HomeworkDetail.this,filteredWork);
                       matt.setAdapter(hwAdapterAdmin);
                   }
                }else{
                    progress.hide();
                    Toast.makeText(HomeworkDetail.this, "No Data Found",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                // String.valueOf prints the Volley error's own text in the toast.
                Toast.makeText(HomeworkDetail.this, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getEventParms());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getEventParms(){
        HashMap<String, String> parmas = new HashMap<>();
        // Class and section are taken from ShowHomework's static fields at the moment the request
        // is built.
        parmas.put("class_n",ShowHomework.a1);
        parmas.put("section_n",ShowHomework.a2);
        return parmas;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
