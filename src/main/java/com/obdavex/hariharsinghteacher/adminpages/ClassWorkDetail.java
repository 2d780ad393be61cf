/*
 * Fetches the classwork for one class and section from the server and lists only the entries dated
 * on the day picked in ShowClassWorkActivity. onCreate shows a spinner dialog and calls
 * gettorderdetail, which posts the class and section built by getEventParms. On success the
 * callback copies every entry into allWork, then copies those whose DATE1 matches the chosen day
 * into filteredWork, which backs the list adapter. Every reply and every error hides the dialog.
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
import com.obdavex.hariharsinghteacher.adapter.ClassworkAdapterAdmin;
import com.obdavex.hariharsinghteacher.model.ClassworkModels;
import com.obdavex.hariharsinghteacher.model.Stuclasswork;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassWorkDetail extends AppCompatActivity {
    ListView matt;
    /**
     * Every entry of the reply, in server order; only the success callback fills it.
     */
    ArrayList<Stuclasswork> allWork;
    /**
     * The subset of allWork that matt displays.
     */
    ArrayList<Stuclasswork> filteredWork;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_work_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Classwork");

        matt=findViewById(R.id.matt);
        allWork=new ArrayList<>();
        filteredWork=new ArrayList<>();
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        // Cancelable, so the back key can close the spinner before the reply arrives.
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        gettorderdetail();
    }

    private void gettorderdetail() {
        ApiDataPoster<ClassworkModels> request = new ApiDataPoster<>(ApiUrl.cw, ClassworkModels.class, new Response.Listener<ClassworkModels>() {
            @Override
            public void onResponse(ClassworkModels response) {
                // Either an OK of "200" or a status of "Success" is enough to treat the reply as
                // usable.
                if(response.getOK().equals("200") || response.getStatus().equals("Success")){
                    Stuclasswork msg[]=response.getStuclasswork();
                    for(int i=0; i<msg.length; i++){
                          // Each entry is rebuilt from its six fields rather than stored as
                          // received.
                          allWork.add(
                                  new Stuclasswork(msg[i].getSUBJECT_NAME(),msg[i].getDATE2(),msg[i].getT1(), msg[i].getFILE_NAME(),msg[i].getDATE1(), msg[i].getH_TITLE()));
                    }
                    progress.hide();
                    // keep only the entries dated on the chosen day
                    for(int i=0;i<allWork.size();i++){
                        // Matching is by exact string. With pdate "P", only a DATE1 of exactly
                        // "PT00:00:00" passes, so any other time part or date format is left out.
                        if((ShowClassWorkActivity.pdate+"T00:00:00").equals(allWork.get(i).getDATE1())) {
                            filteredWork.add(new Stuclasswork(allWork.get(i).getSUBJECT_NAME(),allWork.get(i).getDATE2(),allWork.get(i).getT1(), allWork.get(i).getFILE_NAME(),allWork.get(i).getDATE1(),allWork.get(i).getH_TITLE()));
                        }
                        // The adapter is built inside the loop, so matt ends up showing
                        // filteredWork as it stands after the last pass. When the reply has no
                        // entries the loop never runs and no adapter is set.
                        ClassworkAdapterAdmin cwAdapterAdmin = new ClassworkAdapterAdmin(ClassWorkDetail.this,filteredWork);
                        matt.setAdapter(cwAdapterAdmin);
                    }
                }else{
                    progress.hide();
                    Toast.makeText(ClassWorkDetail.this, "No Data Found",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                // String.valueOf turns the Volley error into its text for the toast.
                Toast.makeText(ClassWorkDetail.this, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getEventParms());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getEventParms(){
        HashMap<String, String> parmas = new HashMap<>();
        // Class and section are read from ShowClassWorkActivity's static fields at the moment the
        // request is built.
        parmas.put("class_n",ShowClassWorkActivity.a1);
        parmas.put("section_n",ShowClassWorkActivity.a2);
        return parmas;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in onCreate acts as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
