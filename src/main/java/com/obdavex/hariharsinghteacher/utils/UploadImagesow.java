package com.obdavex.hariharsinghteacher.utils;

import android.os.Bundle;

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
        HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", sscls);
        params.put("SECTION_N", sstd);
        params.put("SNAME", stdnm);
        params.put("COMP_ID", stdid);
        params.put("ACTIMG", file.getName());
        params.put("detail", t1);
        new UploadFilessow(file, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
            @Override
            protected void onPostExecute(String result) {
                if (sent(result)) {
                    post(ApiUrl.sows, params, "Student of the week submitted");
                }
            }
        }.execute();
    }
}
