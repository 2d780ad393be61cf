/*
 * Takes a photo for one class and section, uploads it, and then records it on the server under the
 * teacher's staff id. The file name is built from the sscls and sstd extras as
 * School_App/<sscls>_<sstd>.jpg. onCreate closes the activity if that name resolves outside
 * School_App, checked by isInsideFolder. Capture, permission handling and preview follow one flow:
 * onCreate, or onRequestPermissionsResult for request 0, launches the camera, and onActivityResult
 * shows the saved file. On upload, UploadFilesat sends the file, and on a "1" result uploaded
 * posts class, section, file name and staff id through Volley.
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
import android.util.Log;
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
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class StartCameraAt extends AppCompatActivity implements View.OnClickListener{

    ImageView mImage;
    Button camera,upload;
    /**
     * Uri of photofile; the camera writes to it through EXTRA_OUTPUT, and onActivityResult shows
     * it.
     */
    private Uri file;
    private File photofile;
    /**
     * Kept as a field so the capture can be relaunched after the permission result with the same
     * output path.
     */
    private Intent intent;
    String sstd, sscls;
    private Paint paint;
    int index;
    Bitmap photo;
    private int TAKENPHOTO = 100;
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter filter;
    String filenames,dates;

    public StartCameraAt(){
        filenames = "school";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_camera);

        // With no extras, sscls and sstd stay null, and Java string concatenation then gives the
        // name null_null.jpg.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sscls = bundle.getString("sscls");
            sstd = bundle.getString("sstd");
        }

        mImage = (ImageView) findViewById(R.id.camera_image);
        camera = findViewById(R.id.camera);
        upload = findViewById(R.id.upload);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        String currentDateTimeString = sdf1.format(Calendar.getInstance().getTime());
        SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss");
        String currentTimeString = sdf2.format(Calendar.getInstance().getTime());
        // Fourteen digits: yyyyMMdd followed by HHmmss.
        dates = currentDateTimeString+currentTimeString;

        // An empty VM policy lets file:// URIs be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Request 0 covers camera and storage together; its result goes to
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    ,0);
        }


        File sdcard = Environment.getExternalStorageDirectory();
        // Example: sscls "7" and sstd "B" give School_App/7_B.jpg, so each class and section
        // reuses one file.
        photofile = new File(sdcard, "School_App"+ File.separator+sscls+"_"+sstd+".jpg");
        // A value such as "../x" in sscls makes the canonical path leave School_App, so the
        // activity closes before any file is created or deleted.
        if (!isInsideFolder(new File(sdcard, "School_App"), photofile)) {
            finish();
            return;
        }
        file = Uri.fromFile(photofile);
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        // Skipped after recreation, so the camera is not opened twice, and skipped while
        // permission is pending.
        if (savedInstanceState == null && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The name is the same each time: an earlier photo goes, so that only the one taken now is uploaded.
            photofile.getParentFile().mkdirs();
            photofile.delete();
            startActivityForResult(intent, TAKENPHOTO);
        }
        camera.setOnClickListener(this);
        upload.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKENPHOTO && resultCode == RESULT_OK) {
            // Only a RESULT_OK capture updates the preview; the image is read from the file, not
            // from data.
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
                // Copying getIntent keeps the sscls and sstd extras, so the new instance targets
                // the same file, deletes it and opens the camera again.
                startActivity(new Intent(getIntent()));
                finish();
                break;


            case R.id.upload:
                // The file exists only after this instance's capture, because onCreate deleted any
                // earlier copy.
                if (!photofile.exists()) {
                    Toast.makeText(StartCameraAt.this, "Please take a photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission()) {

                        // Rebuilds the same path as photofile from the same fields, so the folder
                        // check in onCreate also covers it.
                        final File fupload = new File(Environment.getExternalStorageDirectory(), "School_App"+ File.separator+sscls+"_"+sstd+".jpg");
                        // UploadFilesat gets the file, 21 and the ApiUrl server fields; its
                        // overridden onPostExecute passes the result to uploaded.
                        new UploadFilesat(fupload,21 , ApiUrl.servers,
                                ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result);
                            }
                        }.execute();
                        // finish runs right after the upload starts; the later callbacks still run
                        // on this instance.
                        finish();
                    } else {
                        // No upload happens here; after granting, the user taps upload again.
                        requestPermission();
                    }
                }
                else{
                    final File fupload = new File(Environment.getExternalStorageDirectory(), "School_App"+ File.separator+sscls+"_"+sstd+".jpg");
                    new UploadFilesat(fupload,21 , ApiUrl.servers,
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

    /** Records the class photo once it has reached the server; else says so. */
    private void uploaded(String result) {
        // "1".equals also handles a null result, which shows "error".
        if ("1".equals(result)) {
            // The posted name must match the uploaded file, sscls_sstd.jpg.
            uploadhw(sscls,sstd,sscls+"_"+sstd+".jpg");
        } else {
            Toast.makeText(StartCameraAt.this,"error",Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadhw(String sscls,String sstd, String filenames)
    {
        // Posts to ApiUrl.clsimg; either an OK of "200" or a Status of "Success" counts as
        // accepted.
        ApiDataPoster applyJobRequest = new ApiDataPoster(ApiUrl.clsimg,
                GrpInsertModel.class, new Response.Listener<GrpInsertModel>() {
            @Override
            public void onResponse(GrpInsertModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Toast.makeText(StartCameraAt.this,"Class Image submitted",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StartCameraAt.this,"error",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(StartCameraAt.this,String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(sscls,sstd,filenames));
        ApplicationApi.getRequestQueue().add(applyJobRequest);
    }

    private HashMap<String, String> getEventParmsu(String sscls,String sstd, String filenames) {
        HashMap<String, String> renew = new HashMap<>();
        renew.put("class_n", sscls);
        renew.put("section_n", sstd);
        renew.put("picurl", filenames);
        // staff_id is read from a static field of TeacherDashboard, so it holds whatever that
        // screen last stored in this process.
        renew.put("staff_id", TeacherDashboard.staffid);
        return renew;
    }

    private static boolean isInsideFolder(File folder, File target) {
        try {
            // The trailing separator stops a sibling folder such as School_AppX from matching the
            // prefix. Canonical paths resolve ".." and links before the comparison, and a
            // resolving IOException counts as outside.
            String base = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    protected void requestPermission() {
        // When a rationale is due only a toast appears and nothing is requested; otherwise storage
        // is asked for with code 100.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks only grantResults[0], the CAMERA entry, then repeats onCreate's create, delete
        // and launch steps.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            photofile.getParentFile().mkdirs();
            photofile.delete();
            startActivityForResult(intent, TAKENPHOTO);
        }
        if (requestCode == 100) {
            // Denial is only logged; a grant needs no action because upload is tapped again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .");
            }
        }}
}
