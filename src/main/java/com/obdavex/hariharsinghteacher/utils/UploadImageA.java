/*
 * Gathers an assignment's details from the launching intent, adds PDF to the accepted types, and
 * supplies the send step that the base class calls once the picked file is copied. send builds the
 * record parameters first, then starts an FTP upload of the copy. It posts the record to the
 * assignment endpoint only when the upload reports success, so a failed transfer leaves no record
 * behind.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.os.Bundle;

import java.io.File;
import java.util.HashMap;

/**
 * Gallery twin of StartCameraA: an assignment with a picked picture or PDF, sent by UploadFiles
 * and posted to uass with the file's name in STRING1.
 */
public class UploadImageA extends UploadImageBase {
    String sscls, sstd, ssub, pdate, date2, h_title, t1, groupname, ints1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle b = getIntent().getExtras();
        // Without extras every field stays null and is placed in the parameters as null.
        if (b != null) {
            sscls = b.getString("sscls");
            sstd = b.getString("sstd");
            ssub = b.getString("ssub");
            pdate = b.getString("date1");
            date2 = b.getString("date2");
            h_title = b.getString("h_title");
            t1 = b.getString("t1");
            groupname = b.getString("groupname");
            ints1 = b.getString("ints1");
        }
    }

    @Override
    protected boolean accepts(String ext) {
        // PDF is added to the base's jpg and png, so for example "Notes.PDF", normalised to "pdf",
        // is sent rather than ignored.
        return super.accepts(ext) || "pdf".equals(ext);
    }

    @Override
    protected void send(File file) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", sscls);
        params.put("SECTION_N", sstd);
        params.put("SUBJECT_NAME", ssub);
        params.put("DATE1", pdate);
        params.put("DATE2", date2);
        params.put("H_TITLE", h_title);
        params.put("T1", t1);
        params.put("GROUP_NAME", groupname);
        // The copy's generated name, "school_" plus the timestamp and extension, ties the stored
        // record to the uploaded file.
        params.put("STRING1", file.getName());
        params.put("INT1", ints1);
        // Port 21 and the root folder "/" are passed along with the server and account from
        // ApiUrl, and onPostExecute receives the upload's result string.
        new UploadFiles(file, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
            @Override
            protected void onPostExecute(String result) {
                // sent() already shows "error" when the result is not "1", so only the success
                // path needs handling here.
                if (sent(result)) {
                    post(ApiUrl.uass, params, "Assignment submitted");
                }
            }
        }.execute();
    }
}
