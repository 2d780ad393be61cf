/*
 * Lets the user pick one image file and sends it as the picture for the class and section passed
 * in the sscls and sstd extras. onCreate launches the file picker, and onActivityResult keeps the
 * chosen path in paths and its lowercase extension in exts and shows a preview. A tap on upload
 * decodes that file again, writes it as JPEG or PNG named after the class and section on external
 * storage and hands it to UploadFilesat. When the transfer reports "1", uploaded calls uploadhw,
 * which posts class, section, file name and the static TeacherDashboard.staffid to ApiUrl.clsimg
 * through the shared Volley queue.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import ru.bartwell.exfilepicker.ExFilePickerActivity;
import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

/**
 * Holds the picked file's path and extension between onActivityResult and onClick. It also holds
 * the class and section from the starting intent, which name the stored file and fill the posted
 * record.
 */
public class UploadImageAt extends AppCompatActivity implements View.OnClickListener{
    /**
     * Request code shared by startActivityForResult in onCreate and the check in onActivityResult.
     */
    private static final int EX_FILE_PICKER_RESULT = 0;
    Button browse,upload;
    ImageView mImage;
    /**
     * Buffer for the re-encoded image; each upload tap creates it anew before it is written to
     * disk.
     */
    ByteArrayOutputStream bytes;
    /**
     * sscls and sstd name the local file and fill the class and section fields, so they must
     * arrive as extras before upload. paths and exts carry the pick from onActivityResult to
     * onClick.
     */
    String paths,exts,fileType,dates,filenames,sstd,sscls,user_name,scl_code;
    TextView filename;

    int i;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upload_image);

        // Without extras, sscls and sstd stay null. String concatenation then names the file
        // null_null.jpg or null_null.png, and null is put into class_n and section_n.
        Bundle extras=getIntent().getExtras();
        if(extras!=null) {
            sscls = extras.getString("sscls");
            sstd = extras.getString("sstd");
        }

        String dt = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        String timer = new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());
        // "school_" followed by the eight yyyyMMdd digits and the six HHmmss digits, each read
        // from its own call to the clock.
        filenames="school_"+ dt+timer+"";

        // open the file picker in list view
        Intent intent = new Intent(getApplicationContext(), ExFilePickerActivity.class);
        intent.putExtra("ViewType", 1);
        // The picker starts on every creation, including a re-creation after a configuration
        // change. Its result arrives only after onCreate returns, so the lookups below are done by
        // then.
        startActivityForResult(intent, EX_FILE_PICKER_RESULT);

        upload=(Button)findViewById(R.id.upload);
        mImage=(ImageView)findViewById(R.id.camera_image);
        filename=(TextView)findViewById(R.id.filename);

        // onClick compares the view id, so clicks from other views have no effect.
        upload.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not consulted; only the request code and a non-null intent are checked
        // before reading the parcel.
        if (requestCode != EX_FILE_PICKER_RESULT || intent == null) {
            return;
        }
        // The result parcel is read under its own class's canonical name as the extra key.
        ExFilePickerParcelObject exFilePickerParcelObject = intent.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
        // An empty selection leaves paths, exts and the preview as they were, so an earlier pick
        // still drives the next upload.
        if (exFilePickerParcelObject.count > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            // Names are joined with ", " and appended directly to the picker's path. With a.jpg
            // and b.png chosen, paths becomes "folder/a.jpg, b.png" and the extension taken below
            // is that of the last name, png.
            for (int i = 0; i < exFilePickerParcelObject.count; i++) {
                stringBuffer.append(exFilePickerParcelObject.names.get(i));
                if (i < exFilePickerParcelObject.count - 1) {
                    stringBuffer.append(", ");
                }
            }
            paths=exFilePickerParcelObject.path + stringBuffer.toString();
            // For ".../IMG.1.PNG", exts is "png": the match ignores case, and "jpeg" counts as
            // "jpg".
            fileType=paths.substring(paths.lastIndexOf("/") + 1);
            String [] type=fileType.split("\\.");
            exts=type[type.length-1].toLowerCase().replace("jpeg", "jpg");
            // Both image branches preview alike; the extension matters only when onClick chooses
            // the encoder and suffix. decodeFile gives null for a file it cannot decode, which
            // empties the image view.
            if(exts.equals("jpg"))
            {
                Bitmap upImage = BitmapFactory.decodeFile(paths);
                mImage.setImageBitmap(upImage);
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);

            }
            else if(exts.equals("png"))
            {
                Bitmap upImage = BitmapFactory.decodeFile(paths);
                mImage.setImageBitmap(upImage);
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);

            }
            else
            {
                // Other extensions get no preview, and exts keeps that value, so a later tap only
                // toggles views in onClick.
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.upload)
        {
            // The literal is on the left, so a tap before any pick, with exts still null, reaches
            // the last branch without throwing.
            if("jpg".equals(exts))
            {
                // On Android 6.0 and later the write waits for the run-time storage permission. If
                // it is missing, the request is raised and the user taps upload again after
                // granting, since the permission callback does not restart the upload.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        // Decoded afresh from paths instead of reusing the preview; a null bitmap
                        // stops the upload before any file is written.
                        Bitmap upImage = BitmapFactory.decodeFile(paths);
                        if (upImage == null) {
                            Toast.makeText(UploadImageAt.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(upImage);

                        // code to save image to local drive if you need
                        bytes = new ByteArrayOutputStream();
                        // Re-encoding happens even for a picked JPEG, so the stored bytes differ
                        // from the source; 100 requests the least lossy JPEG output.
                        upImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        // sscls "5" and sstd "A" give "School_App/5_A.jpg", so a later upload for
                        // the same class and section overwrites it. School_App is made if missing,
                        // and a failed write stops here, before the upload.
                        File f = new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_"+sstd+".jpg");
                        try {
                            f.getParentFile().mkdirs();
                            // createNewFile returns false when the file exists, and
                            // FileOutputStream then truncates it before the write.
                            f.createNewFile();
                            FileOutputStream fo = new FileOutputStream(f);

                            fo.write(bytes.toByteArray());
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(UploadImageAt.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The path is rebuilt from the same sscls and sstd. A change to the naming
                        // has to be made here, at f and in the name handed to uploaded, or the
                        // sent file and the posted name disagree.
                        File file=new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_"+sstd+".jpg");
                        // uploadhw runs once the transfer has succeeded. The server receives the
                        // bare name only, without the School_App prefix.
                        new UploadFilesat(file,21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds,"/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, sscls + "_" + sstd + ".jpg");
                            }
                        }.execute();
                        // finish only schedules the close, so the visibility lines below still
                        // run, and the transfer continues while the activity shuts.
                        finish();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    } else {
                        requestPermission();
                    }
                } else {
                    // Below Android 6.0 the permission is granted at install, so this copy of the
                    // jpg steps runs unchecked.
                    Bitmap upImage = BitmapFactory.decodeFile(paths);
                    if (upImage == null) {
                        Toast.makeText(UploadImageAt.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mImage.setImageBitmap(upImage);

                    // code to save image to local drive if you need
                    bytes = new ByteArrayOutputStream();
                    upImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    File f = new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_"+sstd+".jpg");
                    try {
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);

                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(UploadImageAt.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File file=new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_"+sstd+".jpg");
                    new UploadFilesat(file,21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds,"/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result, sscls + "_" + sstd + ".jpg");
                        }
                    }.execute();
                    finish();
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }

            }
            else if("png".equals(exts))
            {
                // Mirrors the jpg branch with the PNG encoder and a .png suffix, so one class and
                // section can hold both a jpg and a png file.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        Bitmap upImage = BitmapFactory.decodeFile(paths);
                        if (upImage == null) {
                            Toast.makeText(UploadImageAt.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(upImage);

                        // code to save image to local drive if you need
                        bytes = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument is ignored.
                        upImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                        File f = new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_"+sstd+".png");
                        try {
                            f.getParentFile().mkdirs();
                            f.createNewFile();
                            FileOutputStream fo = new FileOutputStream(f);

                            fo.write(bytes.toByteArray());
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(UploadImageAt.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        File file=new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_"+sstd+".png");
                        new UploadFilesat(file,21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds,"/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, sscls + "_" + sstd + ".png");
                            }
                        }.execute();
                        finish();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    } else {
                        requestPermission();
                    }
                } else {
                    // Pre-6.0 copy of the png steps with no permission check.
                    Bitmap upImage = BitmapFactory.decodeFile(paths);
                    if (upImage == null) {
                        Toast.makeText(UploadImageAt.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mImage.setImageBitmap(upImage);

                    // code to save image to local drive if you need
                    bytes = new ByteArrayOutputStream();
                    upImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                    File f = new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_"+sstd+".png");
                    try {
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);

                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(UploadImageAt.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File file=new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_"+sstd+".png");
                    new UploadFilesat(file,21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds,"/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result, sscls + "_" + sstd + ".png");
                        }
                    }.execute();
                    finish();
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }

            }
            else
            {
                // Unsupported extension or no pick yet: nothing is written or sent.
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Posts the class image once its file has reached the server; else says so. */
    private void uploaded(String result, String name) {
        // Success is only the exact string "1". null or anything else gives an "error" toast and
        // no post.
        if ("1".equals(result)) {
            uploadhw(sscls, sstd, name);
        } else {
            Toast.makeText(UploadImageAt.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameters hide the fields of the same names. uploaded passes those fields, so the
     * values match what named the file.
     */
    private void uploadhw(final String sscls, final String sstd, final String filenames) {

        // The poster is built with ApiUrl.clsimg, the reply class, both listeners and the form
        // fields from getEventParmsu.
        ApiDataPoster<GrpInsertModel> apiDataPoster = new ApiDataPoster<>(ApiUrl.clsimg, GrpInsertModel.class, new Response.Listener<GrpInsertModel>() {
            @Override
            public void onResponse( GrpInsertModel insertmodel) {


                // Success when getOK is "200" or, failing that, getStatus is "Success"; the ||
                // reads getStatus only when the first test fails.
                if (insertmodel.getOK().equals("200") || insertmodel.getStatus().equals("Success")) {

                    Toast.makeText(UploadImageAt.this, "Class Image submitted" , Toast.LENGTH_SHORT).show();



                } else {

                    Toast.makeText(UploadImageAt.this, "error" , Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error) {
                // Volley sends network, server and parse failures here, and the error's text is
                // shown directly.
                Toast.makeText(UploadImageAt.this,String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        },getEventParmsu(sscls,sstd,filenames));
        // Queuing starts the request. The reply comes on the main thread, after finish has already
        // been called in onClick.
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    /**
     * staff_id is read from the static TeacherDashboard.staffid when this runs, after the transfer
     * ends, not when the screen opened.
     */
    private HashMap<String, String> getEventParmsu(String sscls,String sstd, String filenames) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_n", sscls);
        params.put("section_n", sstd);
        params.put("picurl", filenames);
        params.put("staff_id", TeacherDashboard.staffid);
        return params;

    }
    /**
     * True only if WRITE_EXTERNAL_STORAGE is granted; onClick calls it only on Android 6.0 and
     * later.
     */
    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;

        } else {

            return false;
        }
    }
    protected void requestPermission() {

        // After an earlier denial the system asks for a rationale. Here that only shows a toast
        // and makes no request, so the permission must then be granted from settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Toast.makeText(this,"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.",Toast.LENGTH_LONG).show();
        } else {
            // Activity.requestPermissions needs API 23. Request code 100 pairs with the case in
            // onRequestPermissionsResult.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:

                // An interrupted request returns an empty grantResults, which counts as denied. A
                // grant only ends this callback; the upload needs another tap.
                boolean storageAccepted = grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED;
                if (!storageAccepted) {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
}
