/*
 * Lets the user photograph an assignment, upload the picture to a file server, and then record the
 * assignment through the app's API. On creation it names a timestamped JPEG under School_App on
 * external storage, asks for camera and storage permission if needed, and launches the camera app
 * to write into that file. The upload button checks that the file exists and that storage
 * permission is held, then hands the file to UploadFiles. A "1" result leads to posting the class,
 * subject, both dates, title, group and file name to ApiUrl.uass. The timestamp in dates ties the
 * captured file, the uploaded file and the posted name together, and it survives recreation.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.Manifest;
import android.app.Activity;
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
import com.obdavex.hariharsinghteacher.model.AssignmentModelst;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class StartCameraA extends AppCompatActivity implements View.OnClickListener {
  Button camera,upload;
    private ImageView mImage;
    private File photofile;
  private Uri file;
    private Intent getCameraImage;
    /**
     * Prefix shared by the local photo file and the STRING1 value sent to the API.
     */
    String filenames="school";
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter filter;
    private Paint paint;
    /**
     * Request code for the camera activity, checked in onActivityResult.
     */
    private int TAKENPHOTO = 100;
    /**
     * Filled from the launching intent's extras; pdate holds the "date1" extra and date2 the
     * "date2" extra, and all stay null when no extras were passed.
     */
    String sscls,sstd,ssub,h_title,t1,dates,ints1,groupname,comp_id,g_type,date2,pdate;
    int i;
    Bitmap photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_camera);
        Bundle b=getIntent().getExtras();
        if(b!=null)
        {
            sscls=b.getString("sscls");
            sstd=b.getString("sstd");
            ssub=b.getString("ssub");
            date2=b.getString("date2");
            pdate=b.getString("date1");
            h_title=b.getString("h_title");
            t1=b.getString("t1");
            g_type=b.getString("g_type");
            groupname=b.getString("groupname");
            comp_id=b.getString("comp_id");
            ints1=b.getString("ints1");
        }
        mImage = (ImageView)findViewById(R.id.camera_image);
        camera=(Button) findViewById(R.id.camera);
        upload=(Button) findViewById(R.id.upload);
        // Joins an 8-digit date and a 6-digit time into a 14-digit stamp, so the photo is school_
        // plus 14 digits plus .jpg.
        String date = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        String time = new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());
        dates = date + time; // YYYYMMDDHHMMSS format
        // On recreation the saved stamp wins, so the activity keeps referring to the file the
        // camera already wrote.
        if (savedInstanceState != null) {
            dates = savedInstanceState.getString("dates");
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // If CAMERA is missing, CAMERA and storage are requested together under code 0, and the
        // launch moves to onRequestPermissionsResult.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        File myPhotoFileuri=Environment.getExternalStorageDirectory();
        photofile = new File(myPhotoFileuri, "School_App"+File.separator+filenames+"_"+dates+".jpg");
        file = Uri.fromFile(photofile);
        getCameraImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        // Gives the camera app read access to the Uri it receives.
        getCameraImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The camera launches here only on a first creation with permission already held, so a
        // rotation does not reopen it.
        if (savedInstanceState == null && result == PackageManager.PERMISSION_GRANTED) {
            // The School_App folder must exist before the camera app writes into it.
            photofile.getParentFile().mkdirs();
            startActivityForResult(getCameraImage, TAKENPHOTO);
        }
        camera.setOnClickListener(this);
        upload.setOnClickListener(this);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dates", dates);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == TAKENPHOTO && resultCode == Activity.RESULT_OK)
        {
            // The photo is read back from photofile, where EXTRA_OUTPUT told the camera to save
            // it.
            mImage.setImageURI(file);
        }
    }
    @Override
    public void onBackPressed() {
        finish();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.camera:

                    // Restarts this activity with a copy of its intent, keeping the extras but
                    // taking a new stamp and file, and launching the camera again.
                    Intent i=new Intent(getIntent());
                    startActivity(i);
                    finish();

                break;
            case R.id.upload:

                // The file appears only after the camera saves a capture, so an upload before any
                // photo is stopped here.
                if (!photofile.exists()) {
                    Toast.makeText(StartCameraA.this, "Please take a photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Below Android 6, storage access is granted at install time, so the else branch
                // uploads without checking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Without storage permission nothing is sent; requestPermission asks for it,
                    // and the user presses upload again afterwards.
                    if (checkPermission()) {
                        File f=new File(Environment.getExternalStorageDirectory(),"School_App"+File.separator+filenames+"_"+dates+".jpg");
                        // UploadFiles gets the file, the number 21 and the ApiUrl values as given;
                        // its result string reaches uploaded through onPostExecute.
                        new UploadFiles(f, 21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds,"/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result);
                            }
                        }.execute();
                        // No progress dialog is shown, and finishing does not wait for the upload;
                        // uploaded and the Volley callbacks still run later.
                        finish();


                    } else {
                        requestPermission();
                    }
                }
                else {
                    File f=new File(Environment.getExternalStorageDirectory(),"School_App"+File.separator+filenames+"_"+dates+".jpg");
                    new UploadFiles(f, 21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds,"/") {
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
    /** Posts the assignment once its photo has reached the server; else says so. */
    private void uploaded(String result) {
        // The literal is compared first, so a null result gives the error toast instead of
        // throwing.
        if ("1".equals(result)) {
            // The name is rebuilt from filenames and dates, so it matches the uploaded file.
            uploadass(sscls,sstd,ssub,date2,h_title,t1,g_type,groupname,comp_id,filenames+"_"+dates+".jpg",ints1);
        } else {
            Toast.makeText(StartCameraA.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one ApiDataPoster request to ApiUrl.uass, parsed as AssignmentModelst, and adds it to
     * the shared Volley queue.
     */
    private void uploadass(String class_n, String section_n, String subject_name, String date2, String h_title, String t1, String g_type, String groupname, String comp_id, String file_name, String ints1) {
        ApiDataPoster<AssignmentModelst> request = new ApiDataPoster<AssignmentModelst>(ApiUrl.uass, AssignmentModelst.class, new Response.Listener<AssignmentModelst>() {
            @Override
            public void onResponse(AssignmentModelst response) {
                // An OK value of "200" or a status of "Success" counts as success, and only then
                // does the activity close.
                if(response.getOK().equals("200")||response.getStatus().equals("Success")){
                    Toast.makeText(StartCameraA.this, "Assignment submitted", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(StartCameraA.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the VolleyError's string form as the message.
                Toast.makeText(StartCameraA.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(class_n,section_n,subject_name,date2,h_title,t1,g_type,groupname,comp_id,file_name,ints1));
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * Keys are upper case here; DATE1 takes the pdate field rather than a parameter, and STRING1
     * carries the photo's file name.
     */
    private HashMap<String, String> getEventParmsu(String class_n, String section_n, String subject_name, String date2, String h_title, String t1, String g_type, String groupname, String comp_id, String file_name, String ints1) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("CLASS_N",class_n);
        stringStringHashMap.put("SECTION_N",section_n);
        stringStringHashMap.put("SUBJECT_NAME",subject_name);
        stringStringHashMap.put("DATE1",pdate);
        stringStringHashMap.put("DATE2",date2);
        stringStringHashMap.put("H_TITLE",h_title);
        stringStringHashMap.put("T1",t1);
        stringStringHashMap.put("GROUP_NAME",groupname);
        stringStringHashMap.put("STRING1",file_name);
        stringStringHashMap.put("INT1",ints1);
        return stringStringHashMap;
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; camera access is not checked here.
     */
    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(StartCameraA.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    protected void requestPermission() {
        // When a rationale is due, only a toast is shown and no request is made, so the grant has
        // to come from settings.
        if(ActivityCompat.shouldShowRequestPermissionRationale(StartCameraA.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Toast.makeText(StartCameraA.this,"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           // Asks for storage under code 100; onRequestPermissionsResult below handles only code
           // 0, so nothing runs when this answer arrives.
           requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // grantResults[0] is CAMERA, first in the onCreate request; index 1 holds the
                // storage result, which does not affect the launch.
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted) {
                        boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                        // Creates School_App before the camera app tries to write into it.
                        photofile.getParentFile().mkdirs();
                        startActivityForResult(getCameraImage, TAKENPHOTO);
                    }
                }
                break;
        }
    }
}
