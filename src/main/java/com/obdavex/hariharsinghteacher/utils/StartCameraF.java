/*
 * Takes a classwork photo under a new time-stamped name, uploads it, and then posts the classwork
 * details together with that name. The extras sscls, sstd, ssub, date1, h_title, t1 and ints1 are
 * read in onCreate and passed unchanged to the final post. The dates stamp is saved in
 * onSaveInstanceState and restored in onCreate, so photofile keeps naming the file the camera app
 * wrote even if the activity is recreated. Upload shows a ProgressDialog, then UploadFile sends
 * the file and uploaded either posts through Volley or reports the error. The dialog is hidden by
 * the Volley callbacks or by uploaded's error branch.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.InsertClasswork;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class StartCameraF extends AppCompatActivity implements View.OnClickListener{

    ImageView mImage;
    Button camera,upload;
    /**
     * Uri of photofile; EXTRA_OUTPUT makes the camera write there, and onActivityResult previews
     * it.
     */
    private Uri file;
    private File photofile;
    /**
     * Kept so that onRequestPermissionsResult can launch the identical capture later.
     */
    private Intent intent;
    String sstd, sscls, ssub, date1, h_title, t1,ints1;
    private Paint paint;
    int index;
    Bitmap photo;
    private int TAKENPHOTO = 100;
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter filter;
    String filenames,dates;
    /**
     * Created on upload and hidden by uploaded and the Volley callbacks, so it is null until
     * upload is tapped with the file present.
     */
    ProgressDialog progress;

    public StartCameraF(){
        filenames = "school";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_camera);

        // Without extras, all seven values stay null and are posted as such.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sscls = bundle.getString("sscls");
            sstd = bundle.getString("sstd");
            ssub = bundle.getString("ssub");
            date1 = bundle.getString("date1");
            h_title = bundle.getString("h_title");
            t1 = bundle.getString("t1");
            ints1 = bundle.getString("ints1");

        }

        mImage = (ImageView) findViewById(R.id.camera_image);
        camera = findViewById(R.id.camera);
        upload = findViewById(R.id.upload);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        String currentDateTimeString = sdf1.format(Calendar.getInstance().getTime());
        SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss");
        String currentTimeString = sdf2.format(Calendar.getInstance().getTime());
        // 14 digits: yyyyMMdd then HHmmss, taken from two separate getTime calls.
        dates = currentDateTimeString+currentTimeString;
        // After recreation, for example a rotation while the camera app is open, the saved stamp
        // replaces the new one. Without it photofile would name a different file and the upload
        // would report that no photo was taken.
        if (savedInstanceState != null) {
            dates = savedInstanceState.getString("dates");
        }

        // An empty VM policy lets file:// URIs be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Request 0 asks for camera and storage together; onRequestPermissionsResult launches the
        // capture once it is granted.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    ,0);
        }


        File sdcard = Environment.getExternalStorageDirectory();
        // filenames is "school" from the constructor, so names look like school_ followed by 14
        // digits and .jpg; each new stamp means no earlier file is deleted.
        photofile = new File(sdcard, "School_App"+ File.separator+filenames+"_"+dates+".jpg");
        file = Uri.fromFile(photofile);
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Launch only on a fresh start with camera permission; otherwise it is left to recreation
        // state or to the permission result.
        if (savedInstanceState == null && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            photofile.getParentFile().mkdirs();
            startActivityForResult(intent, TAKENPHOTO);
        }
        camera.setOnClickListener(this);
        upload.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the stamp that onCreate reads back on recreation.
        outState.putString("dates", dates);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKENPHOTO && resultCode == RESULT_OK) {
            // Only a RESULT_OK capture updates the preview, read from the file rather than from
            // data.
            mImage.setImageURI(file);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                // Copying getIntent keeps every classwork extra; the new instance makes a new
                // stamp, so the retake goes to a new file and the earlier one stays on storage.
                startActivity(new Intent(getIntent()));
                finish();
                break;


            case R.id.upload:
                // The file exists only once the camera has written to this instance's time-stamped
                // name.
                if (!photofile.exists()) {
                    Toast.makeText(StartCameraF.this, "Please take a photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // From API 23 storage access is checked at runtime; older versions upload
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission()) {
                        progress = new ProgressDialog(StartCameraF.this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        // Cancelable lets back dismiss the dialog without stopping the upload.
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();

                        // Rebuilds photofile's path from the same filenames and dates.
                        final File fupload = new File(Environment.getExternalStorageDirectory(), "School_App"+ File.separator+filenames+"_"+dates+".jpg");
                        // UploadFile gets the file, 21 and the ApiUrl server fields; the
                        // overridden onPostExecute passes its string result to uploaded.
                        new UploadFile(fupload,21 , ApiUrl.servers,
                                ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result);
                            }
                        }.execute();

                        // finish runs right after the upload starts; the dialog and later
                        // callbacks still belong to this instance.
                        finish();
                    } else {
                        // No upload or dialog here; after granting, the user taps upload again.
                        requestPermission();
                    }
                }
                else{
                    progress = new ProgressDialog(StartCameraF.this);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();

                    final File fupload = new File(Environment.getExternalStorageDirectory(), "School_App"+ File.separator+filenames+"_"+dates+".jpg");
                    new UploadFile(fupload,21 , ApiUrl.servers,
                            ApiUrl.unames, ApiUrl.pswds, "/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result);
                        }
                    }.execute();

                    finish();
                }

                break;
        }

    }

    /** Posts the classwork once its photo has reached the server; else says so. */
    private void uploaded(String result) {
        // Only the exact string "1" counts as success; null or anything else ends with "error".
        if ("1".equals(result)) {
            // FILE_NAME must equal the uploaded file's name, so it is built from the same
            // filenames and dates.
            uploadhw(sscls,sstd,ssub,date1, h_title, t1, filenames+"_"+dates+".jpg",ints1);
        } else {
            // A failed file upload stops here, and no classwork is posted.
            progress.hide();
            Toast.makeText(StartCameraF.this,"error",Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadhw(String sscls, String sstd, String ssub, String date1, String h_title, String t1,String img,String ints1)
    {
        // Posts to ApiUrl.upcwf and parses the reply as InsertClasswork; either OK "200" or Status
        // "Success" counts as accepted.
        ApiDataPoster applyJobRequest = new ApiDataPoster(ApiUrl.upcwf,
                InsertClasswork.class, new Response.Listener<InsertClasswork>() {
            @Override
            public void onResponse(InsertClasswork response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Toast.makeText(StartCameraF.this,"Classwork submitted",Toast.LENGTH_SHORT).show();
                    progress.hide();
                } else {
                    progress.hide();
                    Toast.makeText(StartCameraF.this,"error",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.hide();
                Toast.makeText(StartCameraF.this,String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(sscls,sstd,ssub, date1, h_title, t1,img,ints1));
        ApplicationApi.getRequestQueue().add(applyJobRequest);
    }

    private HashMap<String, String> getEventParmsu(String sscls,String sstd, String ssub, String date1, String h_title, String t1
            ,String img,String ints1) {
        HashMap<String, String> renew = new HashMap<>();
        // Keys are upper case except int1, and must match exactly; values come straight from the
        // extras and the built file name.
        renew.put("CLASS_N", sscls);
        renew.put("SECTION_N", sstd);
        renew.put("SUBJECT_NAME", ssub);

        renew.put("DATE1", date1);
        renew.put("H_TITLE", h_title);
        renew.put("T1", t1);
        renew.put("FILE_NAME", img);
        renew.put("int1", ints1);

        return renew;
    }

    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    protected void requestPermission() {
        // When a rationale is due only a toast appears; otherwise storage is asked for with code
        // 100, whose result this class does not handle.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 0 from onCreate is handled: if its first entry, CAMERA, is granted,
        // School_App is created and the stored capture intent is launched.
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int secondResult = grantResults[1];
                photofile.getParentFile().mkdirs();
                startActivityForResult(intent, TAKENPHOTO);
            }
        }
    }
}
