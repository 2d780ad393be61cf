/*
 * Displays an assembly picture and a list of assembly entries, each fetched by its own request
 * from onCreate. The picture request loads the returned photo through Glide into an ImageView that
 * supports zoom, and the entries request fills the ListView in reversed server order. The two
 * responses are independent and can arrive in either order; neither waits for the other. A failure
 * from either request shows a toast with the error's text, and a response with neither a "200"
 * code nor a "Success" status shows "No Data Found".
 */
package com.obdavex.hariharsinghteacher.commonactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.AssemblyitemAdapter;
import com.obdavex.hariharsinghteacher.model.AssModel;
import com.obdavex.hariharsinghteacher.model.AssPicModel;
import com.obdavex.hariharsinghteacher.model.Assemblypic;
import com.obdavex.hariharsinghteacher.model.Schassembly;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowAssemblyActivity extends AppCompatActivity {
    /**
     * Adds zoom gestures to assimg; it is attached once the view is found and then updated.
     */
    PhotoViewAttacher pAttacher;
    ImageView assimg;
    ListView lvs;
    List<Schassembly> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_assembly);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Show Assembly");
        assimg=(ImageView)findViewById(R.id.assimg);
        pAttacher= new PhotoViewAttacher(assimg);
        pAttacher.update();
        lvs=(ListView)findViewById(R.id.lvs);
        // Must exist before getAss runs, because that request's listener appends to it.
        data=new ArrayList<Schassembly>();
        // These calls only queue the two requests, so their responses may come back in either
        // order.
        getAssimg();
        getAss();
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
    private void getAss() {
        ApiDataPoster<AssModel> poster = new ApiDataPoster<AssModel>(ApiUrl.assembliesl, AssModel.class,
                new Response.Listener<AssModel>() {
                    @Override
                    public void onResponse(AssModel response) {
                        // Only a response with neither the "200" code nor the "Success" status is
                        // rejected, and the list is then left unset.
                        if (!response.getOK().equals("200") &&
                                !response.getStatus().equals("Success")) {
                            Toast.makeText(ShowAssemblyActivity.this,"No Data Found",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Schassembly[] topmesg = response.getSchassembly();

                        // Each entry is copied into a new Schassembly holding its n_section,
                        // heading, n_class, stdname and content values.
                        for (int i = 0; i < topmesg.length; i++) {
                            Schassembly nw = topmesg[i];
                            data.add(new Schassembly(nw.getN_section(),nw.getHeading(),nw.getN_class(),nw.getStdname(),nw.getContent()));
                        }
                        // Reverses the whole list after the loop, so entries A, B, C from the
                        // server show as C, B, A.
                        Collections.reverse(data);
                        // The adapter is set once, after the list is complete and reversed.
                        AssemblyitemAdapter adapter = new AssemblyitemAdapter(ShowAssemblyActivity.this,data);
                        lvs.setAdapter(adapter);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ShowAssemblyActivity.this,String.valueOf(error),Toast.LENGTH_SHORT).show();

            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(poster);
    }
    /**
     * Shared by both requests; each call builds a new empty map, so neither request sends
     * parameters.
     */
    private HashMap<String, String> getEventParms() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }
    private void getAssimg() {
        ApiDataPoster<AssPicModel> poster = new ApiDataPoster<AssPicModel>(ApiUrl.assemblyimg, AssPicModel.class,
                new Response.Listener<AssPicModel>() {
                    @Override
                    public void onResponse(AssPicModel response) {
                        // Glide cannot load into a screen already closed.
                        if (isDestroyed()) return;
                        // A rejected response leaves assimg without any picture from this request.
                        if (!response.getOK().equals("200") &&
                                !response.getStatus().equals("Success")) {
                            Toast.makeText(ShowAssemblyActivity.this,"No Data Found",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Assemblypic[] topmesg = response.getAssemblypic();

                        // Every picture is loaded into the same assimg, and a new Glide load on a
                        // view replaces the one before it, so with several pictures the last one
                        // in the array is the one that stays.
                        for (int i = 0; i < topmesg.length; i++) {
                            Assemblypic nw = topmesg[i];
                            // thumbnail(0.5f) shows a half-size version while the full image
                            // loads, and DiskCacheStrategy.ALL keeps both the source and the
                            // resized image in the disk cache.
                            Glide
                                    .with(ShowAssemblyActivity.this)
                                    .load(ApiUrl.assmblyimageurl + nw.getPhoto())
                                    .thumbnail(0.5f)
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(assimg);

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ShowAssemblyActivity.this,String.valueOf(error),Toast.LENGTH_SHORT).show();

            }
        }, getEventParms());
        ApplicationApi.getRequestQueue().add(poster);
    }
}
