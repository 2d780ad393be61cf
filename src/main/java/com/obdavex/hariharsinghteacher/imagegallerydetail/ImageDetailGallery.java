/*
 * Fetches the photos of one album from the server and lays them out in a grid. onCreate builds one
 * POST carrying the album id from the launching intent, queues it on the shared Volley queue and
 * returns. The success listener later turns each returned Photogal into a Photoalbum that holds
 * only its id and picture path, then sets the grid adapter once over the filled list. A
 * non-success reply or a request error only shows a toast and leaves the grid empty.
 */
package com.obdavex.hariharsinghteacher.imagegallerydetail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.StudentGalleryGrid;
import com.obdavex.hariharsinghteacher.model.ImgDetailsModel;
import com.obdavex.hariharsinghteacher.model.Photoalbum;
import com.obdavex.hariharsinghteacher.model.Photogal;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The photos of one album. The "pos" extra carries the album's ALU_ID; the photos come from
 * salbumimg and are shown in the gallery's own grid.
 */
public class ImageDetailGallery extends AppCompatActivity {
    GridView grids;
    List<Photoalbum> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gallery");
        grids = (GridView) findViewById(R.id.grids);
        data = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        // The album id must arrive as a String extra under "pos". An absent extra, or one of
        // another type, reads as null here.
        params.put("ALU_ID", getIntent().getStringExtra("pos"));
        ApiDataPoster<ImgDetailsModel> apiDataPoster = new ApiDataPoster<>(ApiUrl.salbumimg, ImgDetailsModel.class, new Response.Listener<ImgDetailsModel>() {
            @Override
            public void onResponse(ImgDetailsModel response) {
                // Either marker counts as success: OK equal to "200" or Status equal to "Success".
                // getOK() is read first and dereferenced, so the reply is expected to carry OK.
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    for (Photogal p : response.getPhotogal()) {
                        // Only the picture id and its path are filled in. The other three fields
                        // of each Photoalbum are left null or empty.
                        data.add(new Photoalbum(null, p.getPIC_ID(), p.getGPICS(), "", null));
                    }
                    // The adapter is set once, after the loop, so the grid draws the whole list in
                    // one pass. data is created fresh in each onCreate, so a recreated screen
                    // starts from an empty list.
                    grids.setAdapter(new StudentGalleryGrid(ImageDetailGallery.this, data));
                } else {
                    Toast.makeText(ImageDetailGallery.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is shown as its string form and the grid stays empty.
                Toast.makeText(ImageDetailGallery.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, params);
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow acts like the back key and returns to the screen that
            // opened the album.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
