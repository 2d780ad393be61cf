/*
 * Takes one photo with the system camera into a timestamped JPEG under School_App on external
 * storage, shows it, and on upload sends it by FTP through UploadFilessow. When that reports "1",
 * it posts class, section, student name and id, a detail text and the image file name to
 * ApiUrl.sows through Volley. The timestamp in dates names the file and is saved across recreation
 * so the rebuilt path keeps pointing at the camera's output. The camera starts only from a fresh
 * onCreate with CAMERA granted or from the permission callback. Each step reports its outcome
 * through toasts alone.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.GrpInsertModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class StartCamerasow extends AppCompatActivity implements View.OnClickListener {

    Button camera, upload;
    Bitmap photo;
    private Paint paint;
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter filter;
    private File photofile;
    private Uri file;
    private Intent iint;
    /**
     * Fixed prefix of the photo name; the same filenames + "_" + dates + ".jpg" is used for the
     * local file and for the ACTIMG value posted.
     */
    String filenames = "school";
    /**
     * Capture timestamp of eight date digits followed by six time digits; it keeps each photo name
     * distinct.
     */
    String dates;
    private ImageView mImage;
    private int TAKENPHOTO = 100;
    int index;
    /**
     * Read from the launching Intent; stdid is posted as COMP_ID, stdnm as SNAME and t1 as detail.
     */
    String sscls, sstd, stdid, stdnm, t1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_camera);
        Bundle extras = getIntent().getExtras();
        // Without extras these fields stay null and are passed to getEventParmsu unchanged.
        if (extras != null) {
            sscls = extras.getString("sscls");
            sstd = extras.getString("sstd");
            stdid = extras.getString("stdid");
            stdnm = extras.getString("stdnm");
            t1 = extras.getString("t1");
        }
        mImage = (ImageView) findViewById(R.id.camera_image);
        camera = (Button) findViewById(R.id.camera);
        upload = (Button) findViewById(R.id.upload);
        // Builds dates from two Calendar reads in local time: yyyyMMdd, then HHmmss appended.
        SimpleDateFormat dateFormats = new SimpleDateFormat("yyyyMMdd");
        dates = dateFormats.format(Calendar.getInstance().getTime());
        SimpleDateFormat times = new SimpleDateFormat("HHmmss");
        dates += times.format(Calendar.getInstance().getTime());
        // On recreation the saved timestamp wins, so photofile resolves to the path the camera was
        // already told to write to.
        if (savedInstanceState != null) {
            dates = savedInstanceState.getString("dates");
        }
        // Empty VM policy so a file:// URI can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Requests CAMERA and storage together with code 0; onRequestPermissionsResult starts the
        // camera when the CAMERA entry is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        File extStore = Environment.getExternalStorageDirectory();
        // Resolves to <external storage>/School_App/school_<dates>.jpg; onClick rebuilds the same
        // path for the upload.
        photofile = new File(extStore, "School_App" + File.separator + filenames + "_" + dates + ".jpg");
        file = Uri.fromFile(photofile);
        iint = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        iint.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        // Grants the receiving camera app read access to URIs carried by this Intent.
        iint.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Fresh start only: after recreation the earlier launch's result is still delivered, and
        // without CAMERA the launch waits for the permission callback.
        if (savedInstanceState == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Creates School_App if missing so the camera app can write the file.
            photofile.getParentFile().mkdirs();
            startActivityForResult(iint, TAKENPHOTO);
        }
        camera.setOnClickListener(this);
        upload.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the timestamp so onCreate can rebuild the same file path.
        outState.putString("dates", dates);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // file is the Uri of photofile, so the preview shows what the camera wrote; a cancelled
        // capture leaves it empty.
        if (requestCode == TAKENPHOTO && resultCode == RESULT_OK) {
            mImage.setImageURI(file);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera:
                // Retake restarts this screen with the same Intent and extras, giving a new
                // timestamp and a new camera launch; the earlier file stays on disk.
                startActivity(new Intent(getIntent()));
                finish();
                break;
            case R.id.upload:
                // Stops the upload when no capture wrote the file, for example after a cancelled
                // camera.
                if (!photofile.exists()) {
                    Toast.makeText(StartCamerasow.this, "Please take a photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // From API 23 storage access needs a runtime grant; below that the upload runs
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission()) {
                        // Same prefix and dates as photofile, so it names the captured file.
                        File fileToUploads = new File(Environment.getExternalStorageDirectory(), "School_App" + File.separator + filenames + "_" + dates + ".jpg");
                        // Port 21 and the server login from ApiUrl; onPostExecute passes the
                        // task's "1" or "0" to uploaded on the main thread.
                        new UploadFilessow(fileToUploads, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result);
                            }
                        }.execute();
                        finish();
                    } else {
                        // Nothing is sent until storage is granted and upload is tapped again.
                        requestPermission();
                    }
                } else {
                    // The same FTP transfer and callback as above, for API levels below 23.
                    File fileToUploads = new File(Environment.getExternalStorageDirectory(), "School_App" + File.separator + filenames + "_" + dates + ".jpg");
                    new UploadFilessow(fileToUploads, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result);
                        }
                    }.execute();
                    finish();
                }
        }
    }

    /** Posts the student of the week once its photo has reached the server; else says so. */
    private void uploaded(String result) {
        // Only the exact string "1" counts as a completed transfer.
        if ("1".equals(result)) {
            // Passes stdnm before stdid to match the name-then-id order of uploadass's parameters.
            uploadass(sscls, sstd, stdnm, stdid, t1, filenames + "_" + dates + ".jpg");
        } else {
            Toast.makeText(StartCamerasow.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the record to ApiUrl.sows through ApiDataPoster on the shared Volley queue; a success
     * shows a toast and closes the screen, and errors only show a toast.
     */
    private void uploadass(final String clss, String sstds, String sname, String ids, String t, final String path) {
        ApiDataPoster<GrpInsertModel> apiDataPuster = new ApiDataPoster<>(ApiUrl.sows, GrpInsertModel.class, new Response.Listener<GrpInsertModel>() {
            @Override
            public void onResponse(GrpInsertModel response) {
                // Success if OK is "200" or, failing that, status is "Success".
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Toast.makeText(StartCamerasow.this, "Student of the week submitted", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(StartCamerasow.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the Volley error's string form as the toast text.
                Toast.makeText(StartCamerasow.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(clss, sstds, sname, ids, t, path));
        ApplicationApi.getRequestQueue().add(apiDataPuster);
    }

    /**
     * Builds the form this endpoint reads: uppercase keys CLASS_N, SECTION_N, SNAME, COMP_ID and
     * ACTIMG, plus lowercase detail; ACTIMG carries the transferred file name.
     */
    private HashMap<String, String> getEventParmsu(String cl, String sst, String sname, String id, String t, String ips) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CLASS_N", cl);
        params.put("SECTION_N", sst);
        params.put("SNAME", sname);
        params.put("COMP_ID", id);
        params.put("ACTIMG", ips);
        params.put("detail", t);
        return params;
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; CAMERA is not checked here.
     */
    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(StartCamerasow.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    protected void requestPermission() {
        // After an earlier denial only a toast explains the need; otherwise the system dialog is
        // requested with code 100.
        if (ActivityCompat.shouldShowRequestPermissionRationale(StartCamerasow.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(StartCamerasow.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {

            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 0 is the combined request from onCreate, and a granted CAMERA entry at index 0
            // starts the camera; no case handles code 100, so storage answers have no effect here.
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int getgrantResults = grantResults[1];
                    photofile.getParentFile().mkdirs();
                    startActivityForResult(iint, TAKENPHOTO);
                }
            }
        }
    }
}
