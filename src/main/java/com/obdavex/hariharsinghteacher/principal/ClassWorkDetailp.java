/*
 * Lists the classwork for one class, section and day chosen earlier in ShowClassWorkActivityp.
 * onCreate shows a progress dialog and calls gettorderdetail. That request posts the other
 * activity's static class and section names, copies every returned classwork item into data1, then
 * keeps in data2, for the list, only the items dated on its static pdate. Those static fields must
 * be set before this activity opens, since nothing here assigns them.
 */
package com.obdavex.hariharsinghteacher.principal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.ClassworkAdapterAdminp;
import com.obdavex.hariharsinghteacher.model.ClassworkModels;
import com.obdavex.hariharsinghteacher.model.Stuclasswork;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassWorkDetailp extends AppCompatActivity {

    ListView matt;
    /**
     * data1 holds all classwork returned for the class and section; data2 holds the subset for the
     * chosen day and backs the list.
     */
    ArrayList<Stuclasswork> data1;
    ArrayList<Stuclasswork> data2;
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_work_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Classwork");

        matt = (ListView) findViewById(R.id.matt);
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();

        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        gettorderdetail();
    }



    private void gettorderdetail() {


        ApiDataPoster apiDataPoster = new ApiDataPoster<>(ApiUrl.cw, ClassworkModels.class, new Response.Listener<ClassworkModels>() {
            @Override
            public void onResponse(ClassworkModels response) {
                // Success is either the OK code "200" or the status "Success"; each item is copied
                // with subject, DATE2, T1, file name, DATE1 and title.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Stuclasswork da[] = response.getStuclasswork();


                    for (int i = 0; i < da.length; i++) {
                        data1.add(new Stuclasswork(da[i].getSUBJECT_NAME(), da[i].getDATE2(), da[i].getT1(), da[i].getFILE_NAME(), da[i].getDATE1(), da[i].getH_TITLE()));
                    }
                    progress.hide();

                    // keep only the classwork dated on the selected day
                    for (int i = 0; i < data1.size(); i++) {
                        // The match needs DATE1 to equal the chosen day followed by a midnight
                        // time, because pdate is extended with the literal T00:00:00 and compared
                        // with equals; any other time or date format is left out.
                        if ((ShowClassWorkActivityp.pdate + "T00:00:00").equals(data1.get(i).getDATE1())) {
                            data2.add(new Stuclasswork(data1.get(i).getSUBJECT_NAME(), data1.get(i).getDATE2(), data1.get(i).getT1(), data1.get(i).getFILE_NAME(), data1.get(i).getDATE1(), data1.get(i).getH_TITLE()));
                        }
                        // The adapter is rebuilt on every pass over data1, so after the loop the
                        // list shows the full data2; if the server returned no items, the loop
                        // never runs and no adapter is set.
                        ClassworkAdapterAdminp adapter = new ClassworkAdapterAdminp(ClassWorkDetailp.this, data2);
                        matt.setAdapter(adapter);
                    }
                } else {
                    progress.hide();

                    Toast.makeText(ClassWorkDetailp.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(ClassWorkDetailp.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(apiDataPoster);


    }


    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Both values come from ShowClassWorkActivityp's static fields; if those are unset, null
        // is put into the map as is.
        params.put("class_n", ShowClassWorkActivityp.selectedClassName);
        params.put("section_n", ShowClassWorkActivityp.selectedSectionName);

        return params;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
