/*
 * Reads the class, section, date, title and detail of a class activity from the intent extras in
 * onCreate. send then uploads the chosen file through UploadFilesact. Only when sent accepts the
 * upload's result does it post those fields to ApiUrl.clact. The file's name goes in AIMG1 and "-"
 * in AIMG2 to AIMG4, so onCreate must run before send.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.os.Bundle;

import java.io.File;
import java.util.HashMap;

/**
 * Gallery twin of StartCameraact: a class activity with a picked picture, sent by UploadFilesact
 * and posted to clact with the picture's name in AIMG1.
 */
public class UploadImageact extends UploadImageBase {
    String sscls, sstd, pdate, h_title, t1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle b = getIntent().getExtras();
        // Without extras all five fields stay null and go into the params map as null values.
        if (b != null) {
            sscls = b.getString("sscls");
            sstd = b.getString("sstd");
            pdate = b.getString("actdate");
            h_title = b.getString("actname");
            t1 = b.getString("actdetail");
        }
    }

    @Override
    protected void send(File file) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_n", sscls);
        params.put("section_n", sstd);
        params.put("ACT_NAME", h_title);
        params.put("DETAIL", t1);
        params.put("AIMG1", file.getName());
        // The unused picture slots get "-", since this screen attaches exactly one picture.
        params.put("AIMG2", "-");
        params.put("AIMG3", "-");
        params.put("AIMG4", "-");
        params.put("ADATE", pdate);
        new UploadFilesact(file, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
            @Override
            protected void onPostExecute(String result) {
                // The upload and the post run in sequence: a result that sent rejects ends the
                // flow with no post to clact.
                if (sent(result)) {
                    post(ApiUrl.clact, params, "Class Activity submitted");
                }
            }
        }.execute();
    }
}
