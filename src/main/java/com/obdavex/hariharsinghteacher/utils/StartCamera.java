/*
 * Lets the user photograph homework, upload the picture to a file server, and then record the
 * homework through the app's API. On creation it names a timestamped JPEG under School_App on
 * external storage, asks for camera and storage permission if needed, and launches the camera app
 * to write into that file. The upload button checks that the file exists and that storage
 * permission is held, then hands the file to UploadFile. A "1" result leads to posting the class,
 * subject, dates, title and file name through Volley. The timestamp in dates ties the captured
 * file, the uploaded file and the posted file name together, and it is kept across recreation.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.Manifest;
import android.app.Activity;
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

public class StartCamera extends AppCompatActivity implements View.OnClickListener {
  Button camera,upload;
    private ImageView mImage;
    private File photofile;
  private Uri file;
    private Intent getCameraImage;
    /**
     * Prefix of every photo name; the same prefix builds the local file and the file_name sent to
     * the API, so the two match.
     */
    String filenames="school";
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter filter;
    private Paint paint;
    /**
     * Request code for the camera activity; onActivityResult shows the photo only for this code.
     */
    private int TAKENPHOTO = 100;
    /**
     * Filled from the launching intent's extras in onCreate; they stay null when no extras were
     * passed and are sent unchanged with the homework record.
     */
    String sscls,sstd,ssub,date1,h_title,t1,dates,ints1;
    int i;
    Bitmap photo;
    /**
     * Created on each upload attempt and hidden later by uploaded or by the Volley callbacks.
     */
    ProgressDialog progress;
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
            date1=b.getString("date1");
            h_title=b.getString("h_title");
            t1=b.getString("t1");
            ints1=b.getString("ints1");
        }
        mImage = (ImageView)findViewById(R.id.camera_image);
        camera=(Button) findViewById(R.id.camera);
        upload=(Button) findViewById(R.id.upload);
        // Date and time are formatted separately and joined into a 14-digit stamp (8 date digits,
        // then 6 time digits), so the file is school_ plus 14 digits plus .jpg.
        String date = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        String time = new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());
        dates = date + time; // YYYYMMDDHHMMSS format
        // On recreation the saved stamp replaces the fresh one, so the activity keeps pointing at
        // the file the camera already wrote to.
        if (savedInstanceState != null) {
            dates = savedInstanceState.getString("dates");
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Only CAMERA is checked, but CAMERA and storage are both requested under code 0;
        // onRequestPermissionsResult launches the camera if the first of them is granted.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        File myPhotoFileuri=Environment.getExternalStorageDirectory();
        // The path is external storage, then School_App, then the stamped name; upload rebuilds
        // this same path from the same fields.
        photofile = new File(myPhotoFileuri, "School_App"+File.separator+filenames+"_"+dates+".jpg");
        file = Uri.fromFile(photofile);
        getCameraImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        // The camera starts here only on a first creation with permission already held; on
        // recreation it is not relaunched, and without permission the launch waits for the
        // permission callback.
        if (savedInstanceState == null && result == PackageManager.PERMISSION_GRANTED) {
            // The School_App folder has to exist before the camera app writes the file into it.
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
        // With EXTRA_OUTPUT the picture is written to photofile, so it is shown from that Uri
        // rather than from the returned intent.
        if (requestCode == TAKENPHOTO && resultCode == Activity.RESULT_OK)
        {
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

                    // Retaking restarts this activity with a copy of its launching intent, so the
                    // extras carry over while the new instance gets a new stamp, a new file and a
                    // fresh camera launch; this instance then ends.
                    Intent i=new Intent(getIntent());
                    startActivity(i);
                    finish();

                break;
            case R.id.upload:

                // The file exists only once the camera has saved a photo into it, so this stops an
                // upload before any capture.
                if (!photofile.exists()) {
                    Toast.makeText(StartCamera.this, "Please take a photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // From Android 6 on, storage access is a runtime grant; below that it comes with
                // installation, so the else branch uploads without a check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Without the grant nothing is uploaded; requestPermission asks for it, and
                    // the user has to press upload again.
                    if (checkPermission()) {
                        progress=new ProgressDialog(StartCamera.this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        File f=new File(Environment.getExternalStorageDirectory(),"School_App"+File.separator+filenames+"_"+dates+".jpg");
                        // The file, the number 21 and the ApiUrl values are passed to UploadFile
                        // as given; its result string reaches uploaded through onPostExecute.
                        new UploadFile(f, 21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds,"/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result);
                            }
                        }.execute();
                        // Finishing does not wait for the upload; uploaded and the Volley
                        // callbacks still run later on this instance.
                        finish();


                    } else {
                        requestPermission();
                    }
                }
                else {
                    progress=new ProgressDialog(StartCamera.this);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    File f=new File(Environment.getExternalStorageDirectory(),"School_App"+File.separator+filenames+"_"+dates+".jpg");
                    new UploadFile(f, 21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds,"/") {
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

    /** Posts the homework once its photo has reached the server; else says so. */
    private void uploaded(String result) {
        // The literal is compared first, so a null result falls to the error branch instead of
        // throwing.
        if ("1".equals(result)) {
            // The file name is rebuilt from filenames and dates, so it equals the name of the file
            // just uploaded.
            uploadhw(sscls,sstd,ssub,date1,h_title,t1,filenames+"_"+dates+".jpg",ints1);
        } else {
            progress.hide();
            Toast.makeText(StartCamera.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one ApiDataPoster request of the homework fields to ApiUrl.uphwsn, parsed as HwMods,
     * and adds it to the shared Volley queue.
     */
    private void uploadhw(String class_n, String section_n, String subject_name, String date1, String h_title, String t1, String file_name, String ints1) {
    ApiDataPoster<HwMods> request = new ApiDataPoster<HwMods>(ApiUrl.uphwsn, HwMods.class, new Response.Listener<HwMods>() {
        @Override
        public void onResponse(HwMods response) {
            // Either an OK field of "200" or a status of "Success" counts as success; only then
            // does the activity close itself.
            if(response.getOK().equals("200")||response.getStatus().equals("Success")){
                progress.hide();
                Toast.makeText(StartCamera.this, "Homework submitted", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                progress.hide();
                Toast.makeText(StartCamera.this, "error", Toast.LENGTH_SHORT).show();
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progress.hide();
            // Shows the VolleyError's string form, so network and server failures appear as their
            // raw text.
            Toast.makeText(StartCamera.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
        }
    }, getEventParmsu(class_n,section_n,subject_name,date1,h_title,t1,file_name,ints1));
    ApplicationApi.getRequestQueue().add(request);
}

    /**
     * Maps each value to the field name the API receives; the last key is int1 even though its
     * value comes from ints1, and null extras go in as null values.
     */
    private HashMap<String, String> getEventParmsu(String class_n, String section_n, String subject_name, String date1, String h_title, String t1, String file_name, String ints1) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("class_n",class_n);
        stringStringHashMap.put("section_n",section_n);
        stringStringHashMap.put("subject_name",subject_name);
        stringStringHashMap.put("date1",date1);
        stringStringHashMap.put("h_title",h_title);
        stringStringHashMap.put("t1",t1);
        stringStringHashMap.put("file_name",file_name);
        stringStringHashMap.put("int1",ints1);
        return stringStringHashMap;
    }
    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; the camera permission is not looked at
     * here.
     */
    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(StartCamera.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    protected void requestPermission() {
        // When Android says a rationale should be shown, only a toast appears and no request is
        // made, so the user has to grant storage in settings.
        if(ActivityCompat.shouldShowRequestPermissionRationale(StartCamera.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Toast.makeText(StartCamera.this,"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           // Code 100 selects the storage case in onRequestPermissionsResult; it does not clash
           // with TAKENPHOTO because permission results and activity results arrive through
           // separate callbacks.
           requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // grantResults[0] is the CAMERA result, which was listed first in the onCreate
                // request; the storage result does not affect the launch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photofile.getParentFile().mkdirs();
                    startActivityForResult(getCameraImage, TAKENPHOTO);
                }
                break;
            case 100:
                // A storage denial is only logged; the upload stays blocked until the grant
                // exists.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
}
