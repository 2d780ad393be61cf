/*
 * Runs a pick, copy and send sequence. onCreate stamps a file name from the current time and opens
 * the external file picker at once. onActivityResult records the first picked path and its
 * normalised extension and previews the file. The upload button then checks the type and the
 * storage permission, copies the file, and hands the copy to the subclass before closing the
 * screen. paths and exts are shared between the result handler and the click handler, and sent and
 * post let subclasses chain an FTP result check with a record post, each reporting through toasts.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.GrpInsertModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import ru.bartwell.exfilepicker.ExFilePickerActivity;
import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

/**
 * The gallery twins of StartCameraA, StartCameraact, StartCamerachat and StartCamerasow: the user
 * picks a file, which is shown, copied to School_App/school_yyyyMMddHHmmss.ext and handed to the
 * subclass to send by FTP and post with its name.
 */
public abstract class UploadImageBase extends AppCompatActivity implements View.OnClickListener {
    /**
     * The request code that onActivityResult checks to recognise the picker's reply.
     */
    private static final int EX_FILE_PICKER_RESULT = 0;
    Button upload;
    ImageView mImage;
    TextView filename;
    /**
     * paths is the picked file's full path, exts its normalised extension, and filenames the
     * time-stamped base name of the copy.
     */
    String paths, exts, filenames;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upload_image);
        // The name is fixed when the screen opens, not at upload time. yyyyMMddHHmmss gives
        // "school_" followed by fourteen digits, so two screens opened in the same second get the
        // same name.
        filenames = "school_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        Intent intent = new Intent(getApplicationContext(), ExFilePickerActivity.class);
        intent.putExtra("ViewType", 1);
        // The picker opens before the views are found, but its result only arrives after onCreate
        // returns, so the fields are set by then.
        startActivityForResult(intent, EX_FILE_PICKER_RESULT);
        upload = (Button) findViewById(R.id.upload);
        mImage = (ImageView) findViewById(R.id.camera_image);
        filename = (TextView) findViewById(R.id.filename);
        upload.setOnClickListener(this);
    }

    /** The file types taken; a picked file of another type is not sent. */
    protected boolean accepts(String ext) {
        return "jpg".equals(ext) || "png".equals(ext);
    }

    /** Sends the stored copy by FTP and, once it has arrived, posts its name. */
    protected abstract void send(File file);

    /** Tells whether the file reached the server, and says "error" when it did not. */
    protected boolean sent(String result) {
        // Only the exact string "1" counts as success; null or any other text is a failed
        // transfer.
        if ("1".equals(result)) {
            return true;
        }
        Toast.makeText(UploadImageBase.this, "error", Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Posts the record of the upload, and says "done" when the server has kept it. */
    protected void post(String url, HashMap<String, String> params, final String done) {
        ApiDataPoster<GrpInsertModel> request = new ApiDataPoster<>(url, GrpInsertModel.class, new Response.Listener<GrpInsertModel>() {
            @Override
            public void onResponse(GrpInsertModel response) {
                // Either marker means the record was kept: OK "200" or Status "Success".
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Toast.makeText(UploadImageBase.this, done, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UploadImageBase.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UploadImageBase.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, params);
        ApplicationApi.getRequestQueue().add(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled pick returns no intent and is ignored, leaving any earlier choice in place.
        if (requestCode != EX_FILE_PICKER_RESULT || intent == null) {
            return;
        }
        ExFilePickerParcelObject picked = intent.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
        // Only the first picked name is used. When nothing is picked, the previous path and
        // extension stay.
        if (picked.count > 0) {
            // The folder path is joined to the name with no separator, so it is expected to end
            // with one.
            paths = picked.path + picked.names.get(0);
            // The extension is lower-cased and "jpeg" becomes "jpg", so "/x/Photo.JPEG" gives
            // "jpg". A name without a dot yields the whole lower-cased path, which is then not an
            // accepted type.
            exts = paths.substring(paths.lastIndexOf(".") + 1).toLowerCase().replace("jpeg", "jpg");
            // Pictures are previewed by decoding the whole file; other files show their path
            // instead.
            if ("jpg".equals(exts) || "png".equals(exts)) {
                mImage.setImageBitmap(BitmapFactory.decodeFile(paths));
            } else {
                filename.setText(paths);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Before any pick, exts is null, and the literal comparisons in accepts give false for it,
        // so the click is ignored.
        if (view.getId() != R.id.upload || !accepts(exts)) {
            return;
        }
        // From Android 6 on, writing to external storage needs a runtime grant. Without it, this
        // click ends after asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // No permission callback is overridden, so once the grant is given the user has to tap
            // upload again.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            return;
        }
        // The copy goes to School_App on external storage under the time-stamped name, and the
        // picked file is left untouched.
        File file = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + "." + exts);
        // mkdirs creates School_App when it is absent and returns false without error when it
        // already exists.
        file.getParentFile().mkdirs();
        // try-with-resources closes both streams even when the copy fails midway.
        try (InputStream in = new FileInputStream(paths); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop. With the 8192-byte
            // buffer, a 20000-byte file is copied as 8192, 8192 and then 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(UploadImageBase.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
            // After a failed copy nothing is sent and the screen stays open, so another tap
            // retries under the same name.
            return;
        }
        send(file);
        // The screen closes as soon as send returns.
        finish();
    }
}
