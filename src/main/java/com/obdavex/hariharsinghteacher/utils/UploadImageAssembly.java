/*
 * Lets the user pick one image file and sends it in two stages as the assembly photo. onCreate
 * launches the file picker at once, and onActivityResult keeps the chosen path in paths and its
 * lowercase extension in exts and shows a preview. A tap on upload reads those two fields, decodes
 * the file again, writes it as JPEG or PNG under one fixed name on external storage and hands it
 * to UploadFiles. The result string from onPostExecute reaches uploaded, which calls uploadhw to
 * post the name through the shared Volley queue. Until a pick has arrived, exts is null and a tap
 * only changes view visibility.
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
 * Opens a file picker on create; on upload, re-encodes a picked jpg or png to a fixed name under
 * School_App, passes it to UploadFiles and, once it has arrived, posts that name to
 * ApiUrl.upaaming.
 */
public class UploadImageAssembly extends AppCompatActivity implements View.OnClickListener{
    /**
     * Request code for the picker; onActivityResult drops any result whose request code differs.
     */
    private static final int EX_FILE_PICKER_RESULT = 0;
    Button browse,upload;
    ImageView mImage;
    /**
     * Holds the re-encoded image bytes; each upload tap makes a fresh buffer, and its whole
     * contents are written to the School_App file.
     */
    ByteArrayOutputStream bytes;
    /**
     * paths and exts are set only in onActivityResult and read in onClick, so they carry the pick
     * between the two callbacks. sscls and sstd stay null when the activity starts without extras.
     */
    String paths,exts,fileType,dates,filenames,sstd,sscls,user_name,scl_code;
    /**
     * Hidden once a picker result with names comes back or upload is tapped, leaving the image
     * view in its place.
     */
    TextView filename;

    int i;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must hold the upload, camera_image and filename ids. findViewById returns
        // null for a missing id, and upload.setOnClickListener would then throw.
        setContentView(R.layout.activity_upload_image);

        // Extras are optional here; sscls and sstd are read from them but are not part of the
        // upload path in this class.
        Bundle extras=getIntent().getExtras();
        if(extras!=null) {
            sscls = extras.getString("sscls");
            sstd = extras.getString("sstd");
        }

        String dt = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        String timer = new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());
        filenames="scl_ass";

        // open the file picker in list view
        Intent intent = new Intent(getApplicationContext(), ExFilePickerActivity.class);
        intent.putExtra("ViewType", 1);
        // The picker starts on every creation, including a re-creation after a configuration
        // change. Its result can only arrive after onCreate returns, so the views below are bound
        // by the time onActivityResult uses them.
        startActivityForResult(intent, EX_FILE_PICKER_RESULT);

        upload=(Button)findViewById(R.id.upload);
        mImage=(ImageView)findViewById(R.id.camera_image);
        filename=(TextView)findViewById(R.id.filename);

        // onClick checks the view id, so a click from any other view falls through with no effect.
        upload.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the request code and a non-null intent decide whether the result is read;
        // resultCode is not consulted.
        if (requestCode != EX_FILE_PICKER_RESULT || intent == null) {
            return;
        }
        // The result parcel is looked up under its own class's canonical name as the extra key.
        ExFilePickerParcelObject exFilePickerParcelObject = intent.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
        // With no names chosen, paths, exts and the views keep their earlier values, so a previous
        // pick still governs the next upload tap.
        if (exFilePickerParcelObject.count > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            // Names are joined with ", " and appended directly to the picker's path. One name
            // gives a single file path. Two names, a.jpg and b.png, give "folder/a.jpg, b.png";
            // splitting the part after the last slash on dots yields "a", "jpg, b" and "png", so
            // exts becomes png.
            for (int i = 0; i < exFilePickerParcelObject.count; i++) {
                stringBuffer.append(exFilePickerParcelObject.names.get(i));
                if (i < exFilePickerParcelObject.count - 1) {
                    stringBuffer.append(", ");
                }
            }
            paths=exFilePickerParcelObject.path + stringBuffer.toString();
            // For ".../IMG.1.JPG", fileType is "IMG.1.JPG" and exts is "jpg": the match ignores
            // case, and "jpeg" counts as "jpg". A name with no dot becomes exts whole.
            fileType=paths.substring(paths.lastIndexOf("/") + 1);
            String [] type=fileType.split("\\.");
            exts=type[type.length-1].toLowerCase().replace("jpeg", "jpg");
            // The jpg and png branches preview the same way; the extension matters only later,
            // when onClick chooses the encoder and file suffix. decodeFile returns null for a file
            // it cannot decode, and setImageBitmap(null) then leaves the view empty.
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
                // Any other extension gets no preview, yet exts keeps that value, so a later
                // upload tap reaches onClick's last branch and only toggles visibility.
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The literal comes first in each equals test, so a tap before any pick, when exts is
        // null, falls through to the last branch instead of throwing.
        if(view.getId()==R.id.upload)
        {
            if("jpg".equals(exts))
            {
                // From Android 6.0 storage permission is granted at run time, so the write runs
                // only after checkPermission. Otherwise the request is raised and the user must
                // tap upload again after granting, because onRequestPermissionsResult does not
                // resume the upload.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        // The file is decoded again from paths rather than reusing the preview. A
                        // null bitmap means the file could not be decoded, and the upload stops
                        // before anything is written.
                        Bitmap upImage = BitmapFactory.decodeFile(paths);
                        if (upImage == null) {
                            Toast.makeText(UploadImageAssembly.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(upImage);

                        // code to save image to local drive if you need
                        bytes = new ByteArrayOutputStream();
                        // The image is always re-encoded in this branch, so the written bytes
                        // differ from the picked file even when it was already a JPEG; quality 100
                        // asks for the least lossy output.
                        upImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        // School_App is made if missing; a failed write stops here, before the
                        // upload.
                        File f = new File(Environment.getExternalStorageDirectory(), "School_App/scl_ass.jpg");
                        try {
                            f.getParentFile().mkdirs();
                            // createNewFile returns false for an existing file; FileOutputStream
                            // then truncates it, so each jpg upload replaces the previous
                            // scl_ass.jpg.
                            f.createNewFile();
                            FileOutputStream fo = new FileOutputStream(f);

                            fo.write(bytes.toByteArray());
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(UploadImageAssembly.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Same path as f. UploadFiles receives this File, not the bytes held in
                        // memory.
                        File file=new File(Environment.getExternalStorageDirectory(), "School_App/scl_ass.jpg");
                        // uploadhw runs once the transfer has succeeded.
                        new UploadFiles(file,21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds,"/") {
                            @Override
                            protected void onPostExecute(String result) {
                                // The bare name scl_ass.jpg is passed on, matching the file
                                // written above without its School_App folder.
                                uploaded(result, "scl_ass.jpg");
                            }
                        }.execute();
                        // finish only schedules the close: the lines after it still run, and the
                        // activity begins closing while the transfer is still in progress.
                        finish();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    } else {
                        requestPermission();
                    }
                } else {
                    // Below Android 6.0 the storage permission is granted at install time, so this
                    // branch repeats the steps above with no check.
                    Bitmap upImage = BitmapFactory.decodeFile(paths);
                    if (upImage == null) {
                        Toast.makeText(UploadImageAssembly.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mImage.setImageBitmap(upImage);

                    // code to save image to local drive if you need
                    bytes = new ByteArrayOutputStream();
                    upImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    File f = new File(Environment.getExternalStorageDirectory(), "School_App/scl_ass.jpg");
                    try {
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);

                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(UploadImageAssembly.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File file=new File(Environment.getExternalStorageDirectory(), "School_App/scl_ass.jpg");
                    new UploadFiles(file,21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds,"/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result, "scl_ass.jpg");
                        }
                    }.execute();
                    finish();
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }

            }
            else if("png".equals(exts))
            {
                // Mirrors the jpg branch, except that it encodes as PNG and writes and names
                // scl_ass.png, so jpg and png uploads each keep a separate file.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        Bitmap upImage = BitmapFactory.decodeFile(paths);
                        if (upImage == null) {
                            Toast.makeText(UploadImageAssembly.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(upImage);

                        // code to save image to local drive if you need
                        bytes = new ByteArrayOutputStream();
                        // PNG is lossless, so the encoder ignores the quality argument of 100.
                        upImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                        File f = new File(Environment.getExternalStorageDirectory(), "School_App/scl_ass.png");
                        try {
                            f.getParentFile().mkdirs();
                            f.createNewFile();
                            FileOutputStream fo = new FileOutputStream(f);

                            fo.write(bytes.toByteArray());
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(UploadImageAssembly.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        File file=new File(Environment.getExternalStorageDirectory(), "School_App/scl_ass.png");
                        new UploadFiles(file,21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds,"/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, "scl_ass.png");
                            }
                        }.execute();
                        finish();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    } else {
                        requestPermission();
                    }
                } else {
                    // Pre-6.0 copy of the png steps, run without a permission check.
                    Bitmap upImage = BitmapFactory.decodeFile(paths);
                    if (upImage == null) {
                        Toast.makeText(UploadImageAssembly.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mImage.setImageBitmap(upImage);

                    // code to save image to local drive if you need
                    bytes = new ByteArrayOutputStream();
                    upImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                    File f = new File(Environment.getExternalStorageDirectory(), "School_App/scl_ass.png");
                    try {
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);

                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(UploadImageAssembly.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File file=new File(Environment.getExternalStorageDirectory(), "School_App/scl_ass.png");
                    new UploadFiles(file,21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds,"/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result, "scl_ass.png");
                        }
                    }.execute();
                    finish();
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }

            }
            else
            {
                // Reached for an unsupported extension or before any pick; nothing is written or
                // sent.
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Posts the assembly photo once its file has reached the server; else says so. */
    private void uploaded(String result, String name) {
        // Only the exact string "1" counts as success. null or any other value shows "error", and
        // nothing is posted.
        if ("1".equals(result)) {
            uploadhw(name);
        } else {
            Toast.makeText(UploadImageAssembly.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the uploaded file's name to ApiUrl.upaaming. The parameter filenames hides the field
     * of the same name, so the field is not read here.
     */
    private void uploadhw(final String filenames) {

        // ApiDataPoster is given the target URL, the class the reply is parsed into, both
        // listeners and the form fields from getEventParmsu.
        ApiDataPoster<GrpInsertModel> apiDataPoster = new ApiDataPoster<>(ApiUrl.upaaming, GrpInsertModel.class, new Response.Listener<GrpInsertModel>() {
            @Override
            public void onResponse( GrpInsertModel insertmodel) {


                // Either test passing counts as success. The || stops at getOK when it is "200",
                // so getStatus is read only otherwise.
                if (insertmodel.getOK().equals("200") || insertmodel.getStatus().equals("Success")) {

                    Toast.makeText(UploadImageAssembly.this, "Assembly Image Submitted" , Toast.LENGTH_SHORT).show();



                } else {

                    Toast.makeText(UploadImageAssembly.this, "error" , Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error) {
                // Volley reports network, server and parse failures here instead of onResponse,
                // and the error's text is shown as is.
                Toast.makeText(UploadImageAssembly.this,String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        },getEventParmsu(filenames));
        // Adding the request to the queue is what starts it. Volley delivers the reply on the main
        // thread, after finish has already been called.
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    /**
     * Builds the form body: photo carries the bare file name, and photo_late and id are the same
     * fixed strings on every call.
     */
    private HashMap<String, String> getEventParmsu(String filenames) {
        HashMap<String, String> params = new HashMap<>();
        params.put("photo",filenames);
        params.put("photo_late","-");
        params.put("id", "1");
        return params;

    }
    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; onClick calls this only on Android 6.0 and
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

        // When the system asks for a rationale, as after an earlier denial, only a long toast
        // appears and no request is made, so the permission must then come from app settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Toast.makeText(this,"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.",Toast.LENGTH_LONG).show();
        } else {
            // Activity.requestPermissions exists only from API 23, hence the check. The code 100
            // must match the case in onRequestPermissionsResult.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:

                // grantResults is empty when the request is interrupted, which counts as a denial
                // here. A grant only ends the callback; the user taps upload again to write and
                // send.
                boolean storageAccepted = grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED;
                if (!storageAccepted) {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
}
