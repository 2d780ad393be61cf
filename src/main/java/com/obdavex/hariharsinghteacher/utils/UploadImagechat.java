package com.obdavex.hariharsinghteacher.utils;

import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.model.GrpInsertModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;

import java.io.File;
import java.util.HashMap;

/**
 * Gallery twin of StartCamerachat: the answer to a doubt with a picked picture, sent by
 * UploadFilechat and posted to doubtreply with the picture's name in ansimg.
 */
public class UploadImagechat extends UploadImageBase {
    String teacherid, compid, conts, qid, pdate;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            teacherid = b.getString("teacherid");
            compid = b.getString("comp_id");
            conts = b.getString("cont");
            qid = b.getString("qid");
            pdate = b.getString("dts");
        }
    }

    @Override
    protected void send(File file) {
        new UploadFilechat(file, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/").execute();
        HashMap<String, String> params = new HashMap<>();
        params.put("teacher", teacherid);
        params.put("COMP_ID", compid);
        params.put("content", conts);
        params.put("qid", qid);
        params.put("dates", pdate);
        params.put("ansimg", file.getName());
        ApiDataPoster<GrpInsertModel> request = new ApiDataPoster<>(ApiUrl.doubtreply, GrpInsertModel.class, new Response.Listener<GrpInsertModel>() {
            @Override
            public void onResponse(GrpInsertModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Toast.makeText(UploadImagechat.this, "Reply submitted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UploadImagechat.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UploadImagechat.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, params);
        ApplicationApi.getRequestQueue().add(request);
    }
}
