/*
 * Takes one photo with the system camera into a timestamped JPEG under a School_App folder on
 * external storage, shows it, and on upload sends the file by FTP through UploadFile. When that
 * transfer reports "1", it posts the homework details and the file name to ApiUrl.uphwsn through
 * Volley. The launch extras and the timestamp string dates are used by every later step, and dates
 * is saved across recreation so the rebuilt path still names the file the camera wrote. The camera
 * starts only from a fresh onCreate with CAMERA granted or from the permission callback. A
 * progress dialog opened before the FTP transfer is hidden by whichever later callback ends the
 * chain.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.Manifest;
import android.app.ProgressDialog;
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.HwMods;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class StartCamerap extends AppCompatActivity implements View.OnClickListener {

    Button camera, upload;
    Bitmap photo;
    ProgressDialog progress;
    private Paint paint;
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter filter;
    private File photofile;
    private Uri file;
    private Intent iint;
    /**
     * Fixed prefix of the photo name, joined as filenames + "_" + dates + ".jpg" both for the
     * local file and for the file_name sent to the server, so the two names match.
     */
    String filenames = "school";
    /**
     * Capture timestamp: eight date digits followed by six time digits, fourteen characters in
     * all, which makes each capture's file name distinct.
     */
    String dates;
    private ImageView mImage;
    /**
     * Request code for the camera launch and for matching its result; the storage request in
     * requestPermission also uses 100, but its answer arrives in onRequestPermissionsResult, a
     * separate callback.
     */
    private int TAKENPHOTO = 100;
    int index;
    String h_title,sscls,sstd,ssub,date1,t1,ints1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_camera);
        // Without extras all seven fields stay null and are passed to getEventParmsu unchanged.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sscls = extras.getString("sscls");
            sstd = extras.getString("sstd");
            ssub = extras.getString("ssub");
            date1 = extras.getString("date1");
            h_title = extras.getString("h_title");
            t1 = extras.getString("t1");
            ints1= extras.getString("ints1");
        }
        mImage = (ImageView) findViewById(R.id.camera_image);
        camera = (Button) findViewById(R.id.camera);
        upload = (Button) findViewById(R.id.upload);
        // Builds dates in two steps, yyyyMMdd and then HHmmss appended, from two separate Calendar
        // reads in local time.
        SimpleDateFormat dateFormats = new SimpleDateFormat("yyyyMMdd");
        dates = dateFormats.format(Calendar.getInstance().getTime());
        SimpleDateFormat times = new SimpleDateFormat("HHmmss");
        dates += times.format(Calendar.getInstance().getTime());
        // On recreation the saved timestamp replaces the new one, so photofile below resolves to
        // the path the camera was told to write to before the activity was destroyed; with a new
        // timestamp the captured photo would not be found.
        if (savedInstanceState != null) {
            dates = savedInstanceState.getString("dates");
        }
        // Empty VM policy so a file:// URI can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Asks for CAMERA and WRITE_EXTERNAL_STORAGE together with request code 0; the answer goes
        // to onRequestPermissionsResult, which starts the camera if the CAMERA entry is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        File extStore = Environment.getExternalStorageDirectory();
        // Resolves to <external storage>/School_App/school_<dates>.jpg; onClick rebuilds the same
        // path for the upload.
        photofile = new File(extStore, "School_App" + File.separator + filenames + "_" + dates + ".jpg");
        file = Uri.fromFile(photofile);
        iint = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to this path, so onActivityResult does not read the
        // returned Intent's data.
        iint.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        // Fresh start only: after recreation the earlier launch's result is still delivered, and
        // without CAMERA the launch waits for the permission callback.
        if (savedInstanceState == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Creates School_App if it is missing so the camera app has a folder to write into.
            photofile.getParentFile().mkdirs();
            startActivityForResult(iint, TAKENPHOTO);
        }
        camera.setOnClickListener(this);
        upload.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the timestamp so onCreate can rebuild the same file path.
        outState.putString("dates", dates);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKENPHOTO && resultCode == RESULT_OK) {
            // file is the Uri of photofile, so the preview shows the image the camera just wrote;
            // a cancelled capture leaves the preview empty.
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
                // Retake restarts this screen with the same Intent and extras, so onCreate picks a
                // new timestamp and file name and launches the camera again; the earlier file
                // stays on disk.
                startActivity(new Intent(getIntent()));
                finish();
                break;
            case R.id.upload:
                // Stops the upload when no capture wrote the file, for example when the camera was
                // cancelled.
                if (!photofile.exists()) {
                    Toast.makeText(StartCamerap.this, "Please take a photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // From API 23 storage access needs a runtime grant; below that the install-time
                // grant applies and the upload runs directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission()) {
                        progress = new ProgressDialog(StartCamerap.this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        // The user may dismiss the spinner; otherwise uploaded or a Volley
                        // callback hides it.
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        // Built from the same prefix and dates, so it names the same file as
                        // photofile.
                        File fileToUpload = new File(Environment.getExternalStorageDirectory(), "School_App" + File.separator + filenames + "_" + dates + ".jpg");
                        // Port 21 and the server login from ApiUrl; the transfer runs on a
                        // background thread and onPostExecute hands its "1" or "0" to uploaded on
                        // the main thread.
                        new UploadFile(fileToUpload, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result);
                            }
                        }.execute();
                        finish();
                    } else {
                        // Without storage permission nothing is sent; the user must tap upload
                        // again after granting it.
                        requestPermission();
                    }
                } else {
                    // The same dialog, FTP transfer and callback as the branch above, for API
                    // levels below 23.
                    progress = new ProgressDialog(StartCamerap.this);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    File fileToUpload = new File(Environment.getExternalStorageDirectory(), "School_App" + File.separator + filenames + "_" + dates + ".jpg");
                    new UploadFile(fileToUpload, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result);
                        }
                    }.execute();
                    finish();
                }
        }
    }

    /** Posts the homework once its photo has reached the server; else says so. */
    private void uploaded(String result) {
        // Only the exact string "1" from UploadFile counts as success; the file_name posted is the
        // name of the file just transferred.
        if ("1".equals(result)) {
            uploadhw(sscls, sstd, ssub, date1, h_title, t1, filenames + "_" + dates + ".jpg",ints1);
        } else {
            progress.hide();
            Toast.makeText(StartCamerap.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the homework record to ApiUrl.uphwsn through ApiDataPoster on the shared Volley queue;
     * each outcome hides the dialog and shows a toast, and only a success closes the screen.
     */
    private void uploadhw(String clss,String sstds,String sub,String dat1,String ht, String t,String path,String int1) {
        ApiDataPoster<HwMods> apiDataPuster = new ApiDataPoster<>(ApiUrl.uphwsn, HwMods.class, new Response.Listener<HwMods>() {
            @Override
            public void onResponse(HwMods response) {
                // Success if OK is "200" or, failing that, status is "Success".
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    progress.hide();
                    Toast.makeText(StartCamerap.this, "Homework submitted", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    progress.hide();
                    Toast.makeText(StartCamerap.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                // Shows the Volley error's string form as the toast text.
                Toast.makeText(StartCamerap.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(clss, sstds, sub, dat1,ht, t, path,int1));
        ApplicationApi.getRequestQueue().add(apiDataPuster);
    }

    /**
     * Maps the arguments, in order class, section, subject, date1, title, t1, file name, int1, to
     * the form keys the homework endpoint reads.
     */
    private HashMap<String, String> getEventParmsu(String cl, String sst, String sb, String d1, String h, String t,String pa,String in1) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_n", cl);
        params.put("section_n", sst);
        params.put("subject_name", sb);
        params.put("date1", d1);
        params.put("h_title", h);
        params.put("t1", t);
        params.put("file_name", pa);
        params.put("int1", in1);
        return params;

    }


    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; CAMERA is not checked here.
     */
    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(StartCamerap.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    protected void requestPermission() {
        // After an earlier denial only a toast explains the need; otherwise the system dialog is
        // requested with code 100.
        if (ActivityCompat.shouldShowRequestPermissionRationale(StartCamerap.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(StartCamerap.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {

            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 0 is the combined request from onCreate; only grantResults[0], the CAMERA
            // entry, decides whether the camera starts.
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photofile.getParentFile().mkdirs();
                    startActivityForResult(iint, TAKENPHOTO);
                }
                break;
            // Code 100 is the storage request from requestPermission; a denial is only logged.
            case 100:
                boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!storageAccepted) {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
}
