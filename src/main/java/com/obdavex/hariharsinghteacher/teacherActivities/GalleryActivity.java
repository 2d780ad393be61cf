/*
 * Shows photo albums in a grid and opens one album's detail screen when a tile is tapped. onCreate
 * posts a request with no parameters. The success callback copies each returned Photoalbum into
 * data and builds the grid adapter over that same list, so a grid position indexes data directly.
 * A tap sends the tapped album's ALU_ID to ImageDetailGallery under the key "pos".
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.StudentGalleryGrid;
import com.obdavex.hariharsinghteacher.imagegallerydetail.ImageDetailGallery;
import com.obdavex.hariharsinghteacher.model.Photoalbum;
import com.obdavex.hariharsinghteacher.model.StudentGaleeryModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {
    List<Photoalbum> data;
    GridView grids;
    StudentGalleryGrid adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       getSupportActionBar().setTitle("Gallery");
        grids=(GridView)findViewById(R.id.grids);
        data = new ArrayList<>();
        // The grid stays empty until the response arrives. The click listener below is set at once
        // but has no tiles to act on before then.
        gettorderdetails();

        grids.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent im = new Intent(GalleryActivity.this, ImageDetailGallery.class);
                // The value sent is the album id, not the grid position; for the third tile it is
                // data.get(2).getALU_ID().
                im.putExtra("pos", data.get(position).getALU_ID());
                startActivity(im);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void gettorderdetails() {
        ApiDataPoster<StudentGaleeryModel> apiDataPosterEvent =
                new ApiDataPoster<>(ApiUrl.albumimg, StudentGaleeryModel.class, new Response.Listener<StudentGaleeryModel>() {
                    @Override
                    public void onResponse(StudentGaleeryModel response) {
                        // An OK of "200" alone accepts the response; otherwise the status must be
                        // "Success".
                        if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                            Photoalbum[]datas = response.getPhotoalbum();
                            for (int i=0;i<datas.length;i++){

                                // Each album is rebuilt from its five fields and appended in
                                // server order, which is also the tile order.
                                data.add(new Photoalbum(datas[i].getADETAIL(),datas[i].getALU_ID(),datas[i].getAPICS(),
                                        datas[i].getANAME(),datas[i].getADATE()));
                            }
                            adapter= new StudentGalleryGrid(GalleryActivity.this,data);
                            grids.setAdapter(adapter);

                        } else {
                            // A non-success response leaves the grid without an adapter, so
                            // nothing is shown besides this message.
                            Toast.makeText(GalleryActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and parse failures are shown as the VolleyError's string form.
                        Toast.makeText(GalleryActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getEventParmst());

        ApplicationApi.getRequestQueue().add(apiDataPosterEvent);
    }
    private HashMap<String, String> getEventParmst() {

        // An empty map, so the album request carries no parameters.
        HashMap<String, String> param = new HashMap<String, String>();
        return param;
    }




    }
