/*
 * Takes one photo through the camera app and submits it as a class activity. onCreate reads the
 * class, section, activity date, name and detail extras, then builds a timestamped JPEG path under
 * School_App on external storage. It starts the camera there at once, or from the permission
 * callback when camera access is granted. The upload button sends the file with UploadFilesact,
 * and its callback uploaded posts the activity with the file name in the first of four image
 * slots. Every step rebuilds the same file name from the dates stamp, which onSaveInstanceState
 * keeps across recreation.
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

public class StartCameraact extends AppCompatActivity implements View.OnClickListener{

    private ImageView mImage;
    /**
     * Output file for the camera app; its existence is the sign that a photo was taken.
     */
    private File photofile;
    private Uri file;
    /**
     * Kept so the permission callback can start the same capture that onCreate prepared.
     */
    private Intent cameraIntent;
    /**
     * dates is the yyyyMMddHHmmss stamp in the photo name "school_" plus 14 digits plus ".jpg";
     * sscls, sstd, pdate, h_title and t1 hold the launch extras that are posted.
     */
    String dates,filenames="school",sscls,sstd,pdate,ints1,h_title,t1,groupname,comp_id,g_type,date2;
    Bitmap photo;
    private ColorMatrixColorFilter filter;
    private ColorMatrix colorMatrix;
    private Paint paint;
    Button camera,upload;
    int i;
    /**
     * Request code matched in onActivityResult; permission requests use 0 and 100 on their own
     * channel.
     */
    private int TAKENPHOTO = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_camera);

        Bundle b= getIntent().getExtras();
        // Without extras the posted fields stay null.
        if(b!=null)
        {
            sscls=b.getString("sscls");
            sstd=b.getString("sstd");
            pdate=b.getString("actdate");
            h_title=b.getString("actname");
            t1=b.getString("actdetail");

        }



        mImage = (ImageView) findViewById(R.id.camera_image);
        camera=(Button)findViewById(R.id.camera);
        upload=(Button)findViewById(R.id.upload);
        // Create a Date object and use it to generate name of the photo
        java.text.DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = dateFormat.format(Calendar.getInstance().getTime());
        dateFormat = new SimpleDateFormat("HHmmss");
        // Joining both formats gives a 14-digit stamp that differs for photos taken in different
        // seconds.
        date = date + dateFormat.format(Calendar.getInstance().getTime());
        dates = date;
        // After recreation the saved stamp is reused, so the path matches the file the camera app
        // is writing.
        if (savedInstanceState != null) {
            dates = savedInstanceState.getString("dates");
        }
        // The following instructions make sure that external exposure to this
        // file URI is allowed, which is needed by the Camera app. -- If it is not
        // done, then the camera app will try to create a new file, but will get
        // a security violation exception.

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        StrictMode.setVmPolicy(builder.build());
        // Missing camera access triggers a combined request under code 0, and the capture then
        // starts from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        }
        File file1 = Environment.getExternalStorageDirectory();

        // Resolves to <external storage>/School_App/school_<stamp>.jpg; mkdirs creates the folder
        // just before each launch.
        photofile = new File(file1, "School_App" + File.separator + filenames + "_" + dates + ".jpg");
        file = Uri.fromFile(photofile);

        // Launch the Camera app with the following intent. Make sure you
        // tell store it into file variable through Intent
        cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app stores the full image at this path rather than returning a thumbnail.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Skipped on recreation so that the capture already running is not started a second time.
        if (savedInstanceState == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            photofile.getParentFile().mkdirs();
            startActivityForResult(cameraIntent, TAKENPHOTO);
        }

        camera.setOnClickListener(this);
        upload.setOnClickListener(this);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the stamp so the rebuilt path stays the same.
        outState.putString("dates", dates);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == TAKENPHOTO) {
            // Only a successful capture fills the preview.
            if (resultCode == RESULT_OK) {
                mImage.setImageURI(file);


            }
        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.camera:
                // Retake restarts this activity with the same extras; the new instance uses a
                // fresh stamp and file, and this one closes.
                Intent i=new Intent(getIntent());
                startActivity(i);
                finish();
                break;
            case R.id.upload:
                // No file means no capture has been saved, so the upload stops here.
                if (!photofile.exists()) {
                    Toast.makeText(StartCameraact.this, "Please take a photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On API 23 and later, storage access must be granted at runtime before the file
                // is read.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission()) {


                        // Same path as photofile, rebuilt from filenames and dates.
                        File fle = new File(Environment.getExternalStorageDirectory(),"School_App" + File.separator + filenames + "_" + dates + ".jpg");
                        // The result string of the task goes to uploaded, which decides whether
                        // the activity post follows.
                        new UploadFilesact(fle, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result);
                            }
                        }.execute();

                        // The activity finishes straight after the upload starts; uploaded is
                        // still reached through the override.
                        finish();
                    } else {

                        // The upload is dropped on this path and has to be started again after
                        // granting.
                        requestPermission();
                    }
                } else {


                    File fle = new File(Environment.getExternalStorageDirectory(),"School_App" + File.separator + filenames + "_" + dates + ".jpg");
                    new UploadFilesact(fle, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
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

    /** Posts the class activity once its photo has reached the server; else says so. */
    private void uploaded(String result) {
        // Only "1" leads to the post, which names the photo with the same filenames_dates.jpg
        // string.
        if ("1".equals(result)) {
            uploadass(filenames + "_" + dates + ".jpg");
        } else {
            Toast.makeText(StartCameraact.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the class activity to ApiUrl.clact; a reply with OK "200" or status "Success" counts
     * as submitted and closes the screen.
     */
    private void uploadass(String img)
    {
        ApiDataPoster<GrpInsertModel> ac = new ApiDataPoster<GrpInsertModel>(ApiUrl.clact, GrpInsertModel.class, new com.android.volley.Response.Listener<GrpInsertModel>() {
            @Override
            public void onResponse(GrpInsertModel response) {
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {
                    Toast.makeText(StartCameraact.this, "Class Activity submitted", Toast.LENGTH_SHORT).show();
                    finish();
                } else {

                    Toast.makeText(StartCameraact.this, "error", Toast.LENGTH_SHORT).show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse failure the error text is shown as it is.
                Toast.makeText(StartCameraact.this,
                        String.valueOf(error),
                        Toast.LENGTH_SHORT).show();

            }
        }, getEventParmsu(img));

        // Queued on the shared Volley queue, so the listeners run after this method returns.
        ApplicationApi.getRequestQueue().add(ac);
    }

    /**
     * Builds the form fields. The single photo fills AIMG1, and AIMG2 to AIMG4 are always sent as
     * "-".
     */
    private HashMap<String, String> getEventParmsu(String img)
    {


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("class_n", sscls);
        params.put("section_n", sstd);
        params.put("ACT_NAME", h_title);
        params.put("DETAIL", t1);
        params.put("AIMG1", img);
        params.put("AIMG2", "-");
        params.put("AIMG3", "-");
        params.put("AIMG4", "-");
        params.put("ADATE",pdate);

        return params;
    }

    /**
     * True only when write access to external storage is granted; checked before each upload on
     * API 23 and later.
     */
    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(StartCameraact.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When a rationale is due, only a toast is shown. Otherwise code 100 is requested, and that
     * result is not handled, so nothing resumes afterwards.
     */
    protected void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(StartCameraact.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Handles only code 0, which is the request made in onCreate.
        switch (requestCode) {
            case 0:
                // A granted camera permission starts the capture that onCreate held back; a denial
                // leaves the screen without a photo.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    photofile.getParentFile().mkdirs();
                    startActivityForResult(cameraIntent, TAKENPHOTO);

                }

                break;
        }


    }

}
