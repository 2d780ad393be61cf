/*
 * Takes the teacher, student id, answer text, question id and date of a doubt reply from the
 * intent extras. send uploads the picked file with UploadFilechat and, once sent accepts the
 * result, posts the fields to ApiUrl.doubtreply with the file's name as ansimg. The extras read in
 * onCreate are what send posts.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.os.Bundle;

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
        // If the intent carries no extras, every field stays null and is posted as null.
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
        HashMap<String, String> params = new HashMap<>();
        params.put("teacher", teacherid);
        params.put("COMP_ID", compid);
        params.put("content", conts);
        params.put("qid", qid);
        params.put("dates", pdate);
        params.put("ansimg", file.getName());
        new UploadFilechat(file, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
            @Override
            protected void onPostExecute(String result) {
                // Only an upload that sent accepts leads to the reply post; otherwise nothing is
                // posted.
                if (sent(result)) {
                    post(ApiUrl.doubtreply, params, "Reply submitted");
                }
            }
        }.execute();
    }
}
