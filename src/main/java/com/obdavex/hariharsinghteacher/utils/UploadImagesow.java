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
 * Student of the week with a picked picture: sent by UploadFilessow and posted to sows with the
 * picture's name in ACTIMG, as UploadStudentOftheweek posts it without one.
 */
public class UploadImagesow extends UploadImageBase {
    String sscls, sstd, stdid, stdnm, t1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            sscls = b.getString("sscls");
            sstd = b.getString("sstd");
            stdid = b.getString("stdid");
            stdnm = b.getString("stdnm");
            t1 = b.getString("t1");
        }
    }

    @Override
    protected void send(File file) {
        new UploadFilessow(file, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/").execute();
        HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", sscls);
        params.put("SECTION_N", sstd);
        params.put("SNAME", stdnm);
        params.put("COMP_ID", stdid);
        params.put("ACTIMG", file.getName());
        params.put("detail", t1);
        ApiDataPoster<GrpInsertModel> request = new ApiDataPoster<>(ApiUrl.sows, GrpInsertModel.class, new Response.Listener<GrpInsertModel>() {
            @Override
            public void onResponse(GrpInsertModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Toast.makeText(UploadImagesow.this, "Student of the week submitted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UploadImagesow.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UploadImagesow.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, params);
        ApplicationApi.getRequestQueue().add(request);
    }
}
