/*
 * Lets a user pick one file, previews it, copies it under a School_App folder on external storage
 * with a time-stamped name, uploads that copy and then posts form fields that record the class
 * work. onCreate reads the form values from the intent extras, builds filenames and opens the
 * picker at once. onActivityResult sets paths and exts, and onClick needs both before it can do
 * anything. onClick branches on exts (jpg, png or pdf), writes the local copy, starts an
 * UploadFile task and shows a progress dialog. The task's onPostExecute calls uploaded, which
 * calls uploadhw only on a "1" result, and a successful server reply dismisses the dialog and
 * finishes the activity.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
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
import com.obdavex.hariharsinghteacher.model.InsertClasswork;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import ru.bartwell.exfilepicker.ExFilePickerActivity;
import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

public class UploadImageF extends AppCompatActivity implements View.OnClickListener {
    Button browse;
    Button upload;
    /**
     * Request code that onActivityResult matches against the picker's reply; this activity starts
     * no other activity for a result.
     */
    private static final int EX_FILE_PICKER_RESULT = 0;
    TextView filename;
    ImageView mImage;
    /**
     * paths holds the full picked path and exts its lower-cased extension, with "jpeg" folded into
     * "jpg". Both stay null until the picker returns a selection, and onClick checks exts for
     * that. filenames is set once per activity instance.
     */
    String paths,fileType,exts,dates,filenames,user_name;
    /**
     * Form values copied from the launching intent in onCreate and passed unchanged to uploadhw;
     * each one is null when its extra is absent.
     */
    String date1,h_title,t1,ints1,sscls,sstd,ssub,scl_code;
    int i;
    /**
     * Holds the re-encoded image for the latest jpg or png upload and is replaced on each click.
     */
    ByteArrayOutputStream bytes;
    /**
     * Created anew on each upload path in onClick; uploaded and the request callbacks hide or
     * dismiss it, so they rely on it being assigned when the upload started.
     */
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        Bundle extras = getIntent().getExtras();
        // Without extras every form field stays null and is still sent in the request form.
        if (extras != null) {
            sscls = extras.getString("sscls");
            sstd = extras.getString("sstd");
            ssub = extras.getString("ssub");
            date1 = extras.getString("date1");
            h_title = extras.getString("h_title");
            t1 = extras.getString("t1");
            ints1 = extras.getString("ints1");
        }
        // yyyyMMdd followed by HHmmss gives a 14-digit stamp, so the name is "school_" plus 14
        // digits with no extension. It is computed once, so repeated uploads from this screen
        // reuse the name and overwrite the same local copy.
        filenames=("school_")+
                (new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()))
                +(new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime()));

        // The picker opens before the views are bound; its reply arrives later in
        // onActivityResult, after these lookups have run.
        Intent intent = new Intent(getApplicationContext(), ExFilePickerActivity.class);
        intent.putExtra("ViewType", 1);
        startActivityForResult(intent, EX_FILE_PICKER_RESULT);
        upload = (Button) findViewById(R.id.upload);
        mImage=(ImageView)findViewById(R.id.camera_image);
        filename = (TextView) findViewById(R.id.filename);
        upload.setOnClickListener(UploadImageF.this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker delivers null data, which leaves paths and exts as they were.
        if (requestCode == EX_FILE_PICKER_RESULT && data != null) {
            ExFilePickerParcelObject object = data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());

            // With a count of zero nothing changes, so an earlier selection stays in effect.
            if (object.count > 0) {
                // Picked names are joined with ", " and appended to object.path; for a single pick
                // this is the folder plus the name, e.g. "/sdcard/Pictures/" + "a.JPEG".
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < object.count; ++i) {
                    buffer.append(object.names.get(i));
                    if (i < object.count-1)  buffer.append(", ");
                }
                paths = object.path + buffer.toString();
                // Trace: "/sdcard/Pictures/a.JPEG" gives fileType "a.JPEG", parts ["a", "JPEG"],
                // and exts "jpg" after lower-casing and the jpeg replacement. A name without a dot
                // yields the whole name as its extension.
                fileType = paths.substring(paths.lastIndexOf("/") + 1);
                String[] parts = fileType.split("\\.");
                exts = parts[parts.length - 1].toLowerCase().replace("jpeg", "jpg");
                // Image types are previewed by decoding the picked file directly.
                if (exts.equals("jpg")) {
                    Bitmap bMap = BitmapFactory.decodeFile(paths);
                    mImage.setImageBitmap(bMap);
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                } else if (exts.equals("png")) {
                    Bitmap bMap = BitmapFactory.decodeFile(paths);
                    mImage.setImageBitmap(bMap);
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                } else if (exts.equals("pdf")) {
                    filename.setVisibility(View.VISIBLE);
                    mImage.setVisibility(View.INVISIBLE);
                    filename.setText(paths);
                } else {
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.upload) {
            // A null exts means no file has come back from the picker yet.
            if (exts == null) {
                Toast.makeText(UploadImageF.this, "Please select a file", Toast.LENGTH_SHORT).show();
                return;
            }
            if (exts.equals("jpg")) {
                // From API 23 the storage permission is checked at run time; when it is missing
                // the request is made and the user must tap upload again, since nothing restarts
                // the upload after a grant.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission()) {
                            // The file is decoded again rather than reusing the preview; null
                            // means it is not a readable image, and the upload stops before any
                            // file is written.
                            Bitmap bMap = BitmapFactory.decodeFile(paths);
                            if (bMap == null) {
                                Toast.makeText(UploadImageF.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mImage.setImageBitmap(bMap);
                        bytes = new ByteArrayOutputStream();
                        // The upload carries this re-encoded bitmap at quality 100, not the picked
                        // file's own bytes.
                        bMap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        // The local copy goes to School_App/<filenames>.jpg under the external
                        // storage root. mkdirs creates the folder if needed, createNewFile does
                        // nothing when the file exists, and FileOutputStream then truncates it.
                        File f = new File(Environment.getExternalStorageDirectory(), "School_App/"+filenames+".jpg");
                        try {
                            f.getParentFile().mkdirs();
                            f.createNewFile();
                            FileOutputStream fo = new FileOutputStream(f);
                            fo.write(bytes.toByteArray());
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(UploadImageF.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Same path as f, rebuilt as the file handed to the upload task.
                        File SourceFile = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames+".jpg");
                        // The task's string result, with the bare remote name (no School_App
                        // folder), goes to uploaded; that name is what the form's FILE_NAME field
                        // later carries.
                        UploadFile uploadFile = new UploadFile(SourceFile, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, filenames + ".jpg");
                            }
                        };
                        // The dialog is created just after the task starts; uploaded and the
                        // request callbacks use progress and expect it to be set by then.
                        uploadFile.execute();
                        progress = new ProgressDialog(this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!"); // Setting Message
                        // Being cancelable, the dialog can be closed with back; nothing in this
                        // class ties that to the running task.
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
                        progress.show();

                            filename.setVisibility(View.INVISIBLE);
                            mImage.setVisibility(View.VISIBLE);
                    }
                    else {
                       requestPermission(); // Code for permission
                    }
                } else {

                    // Below API 23 storage permission comes with installation, so the same steps
                    // run without a run-time check.
                    Bitmap bMap = BitmapFactory.decodeFile(paths);
                    if (bMap == null) {
                        Toast.makeText(UploadImageF.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mImage.setImageBitmap(bMap);
                bytes = new ByteArrayOutputStream();
                bMap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                File f = new File(Environment.getExternalStorageDirectory(), "School_App/"+filenames+".jpg");
                try {
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(UploadImageF.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    return;
                }

                File SourceFile = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames+".jpg");
                UploadFile uploadFile = new UploadFile(SourceFile, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                    @Override
                    protected void onPostExecute(String result) {
                        uploaded(result, filenames + ".jpg");
                    }
                };
                uploadFile.execute();
                progress = new ProgressDialog(this);
                progress.setTitle("Please Wait....");
                progress.setMessage("Wait!!"); // Setting Message
                progress.setCancelable(true);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
                progress.show();

                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }
            }

            else if (exts.equals("png")) {
                // Mirrors the jpg branch but re-encodes as PNG, which is lossless and ignores the
                // quality value, and names the copy with ".png".
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission()) {
                            Bitmap bMap = BitmapFactory.decodeFile(paths);
                            if (bMap == null) {
                                Toast.makeText(UploadImageF.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mImage.setImageBitmap(bMap);

                        bytes = new ByteArrayOutputStream();
                        // PNG output keeps the pixels of the decoded bitmap exactly, so only the
                        // file container is rebuilt.
                        bMap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        File f = new File(Environment.getExternalStorageDirectory(), "School_App/"+filenames+".png");
                        try {
                            f.getParentFile().mkdirs();
                            f.createNewFile();
                            FileOutputStream fo = new FileOutputStream(f);
                            fo.write(bytes.toByteArray());
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(UploadImageF.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        File SourceFile = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames+".png");
                        UploadFile uploadFile = new UploadFile(SourceFile, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, filenames + ".png");
                            }
                        };
                        uploadFile.execute();
                        progress = new ProgressDialog(this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!"); // Setting Message
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
                        progress.show();

                            filename.setVisibility(View.INVISIBLE);
                            mImage.setVisibility(View.VISIBLE);
                    }
                    else {
                       requestPermission(); // Code for permission
                    }
                } else {

                    // Same null check as above: an unreadable image stops the upload before
                    // anything is written.
                    Bitmap bMap = BitmapFactory.decodeFile(paths);
                    if (bMap == null) {
                        Toast.makeText(UploadImageF.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mImage.setImageBitmap(bMap);

                bytes = new ByteArrayOutputStream();
                bMap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                File f = new File(Environment.getExternalStorageDirectory(), "School_App/"+filenames+".png");
                try {
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(UploadImageF.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    return;
                }

                File SourceFile = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames+".png");
                UploadFile uploadFile = new UploadFile(SourceFile, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                    @Override
                    protected void onPostExecute(String result) {
                        uploaded(result, filenames + ".png");
                    }
                };
                uploadFile.execute();
                progress = new ProgressDialog(this);
                progress.setTitle("Please Wait....");
                progress.setMessage("Wait!!"); // Setting Message
                progress.setCancelable(true);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
                progress.show();

                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }
            }

            else if (exts.equals("pdf")) {
               if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission()) {
                            // A PDF is copied byte for byte rather than decoded and re-encoded.
                            File file = new File(paths);
                            try {
                                //convert file into array of bytes
                                InputStream fileInputStream = new FileInputStream(file);
                                // The array is sized from file.length() cast to int. For a
                                // 5000-byte file, read may return fewer bytes per call, so the
                                // loop advances offset until it reaches 5000 or read returns -1 at
                                // end of file.
                                byte[] MyData = new byte[(int) file.length()];
                                 // Reading file into an array of bytes
                                int offset = 0;
                                int numRead = 0;
                                while (offset < MyData.length && (numRead = fileInputStream.read(MyData, offset, MyData.length - offset)) >= 0) {
                                    offset += numRead;
                                }
                                // The copy goes to School_App/<filenames>.pdf; the File.separator
                                // form used for SourceFile builds the same path on Android.
                                File SDDir = new File(Environment.getExternalStorageDirectory(), "School_App/"+filenames+".pdf");
                                SDDir.getParentFile().mkdirs();
                                FileOutputStream fos = new FileOutputStream(SDDir);
                                fos.write(MyData);

                                File SourceFile = new File(Environment.getExternalStorageDirectory(), "School_App"+ File.separator+filenames+".pdf");
                                UploadFile uploadFile = new UploadFile(SourceFile, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                                    @Override
                                    protected void onPostExecute(String result) {
                                        uploaded(result, filenames + ".pdf");
                                    }
                                };
                                uploadFile.execute();
                                progress = new ProgressDialog(this);
                                progress.setTitle("Please Wait....");
                                progress.setMessage("Wait!!"); // Setting Message
                                progress.setCancelable(true);
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
                                progress.show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        // The PDF path is shown as text while the image view gets the uploads
                        // drawable.
                        filename.setVisibility(View.VISIBLE);
                        mImage.setImageResource(R.drawable.uploads);
                        filename.setText(paths);
                    }
                    else {
                        requestPermission(); // Code for permission
                    }
                } else {

                // Below API 23 the PDF copy and upload run without a permission check, with the
                // same steps as the branch above.
                File file = new File(paths);
                try {
                    InputStream fileInputStream = new FileInputStream(file);
                    byte[] MyData = new byte[(int) file.length()];
                     int offset = 0;
                    int numRead = 0;
                    // Same read loop as above: offset moves by each numRead until the array is
                    // full or the stream ends.
                    while (offset < MyData.length && (numRead = fileInputStream.read(MyData, offset, MyData.length - offset)) >= 0) {
                        offset += numRead;
                    }
                    File SDDir = new File(Environment.getExternalStorageDirectory(), "School_App/"+filenames+".pdf");
                    SDDir.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(SDDir);
                    fos.write(MyData);

                    File SourceFile = new File(Environment.getExternalStorageDirectory(), "School_App/"+filenames+".pdf");
                    UploadFile uploadFile = new UploadFile(SourceFile, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result, filenames + ".pdf");
                        }
                    };
                    uploadFile.execute();
                    progress = new ProgressDialog(this);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!"); // Setting Message
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
                    progress.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the API 23 branch, this one hides the image view instead of setting a
                // drawable on it.
                filename.setVisibility(View.VISIBLE);
                mImage.setVisibility(View.INVISIBLE);
                filename.setText(paths);
                }
            }
            else {
                // An unsupported extension uploads nothing; only the views change.
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Posts the class work once its file has reached the server; else says so and stays open. */
    private void uploaded(String result, String name) {
        // Comparing from the literal lets a null result take the else branch without throwing.
        if ("1".equals(result)) {
            uploadhw(sscls, sstd, ssub, date1, h_title, t1, name, ints1);
        } else {
            // The dialog is hidden, not dismissed, so the user can tap upload again and a new
            // dialog is created.
            progress.hide();
            Toast.makeText(UploadImageF.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadhw(String sscls, String sstd, String ssub, String date1, String h_title, String t1, String filename,String ints){

        // Posts the form from getEventParmsu to ApiUrl.upcwf and parses the reply as
        // InsertClasswork; the request starts only once it is added to the shared queue below.
        ApiDataPoster<InsertClasswork> resolve = new ApiDataPoster<>(ApiUrl.upcwf, InsertClasswork.class,
                new Response.Listener<InsertClasswork>() {
                    @Override
                    public void onResponse(InsertClasswork myresponse) {

                        // Success means getOK() equals "200" or, when it does not, getStatus()
                        // equals "Success"; the second check runs only when the first fails.
                        if (myresponse.getOK().equals("200") ||
                                myresponse.getStatus().equals("Success")) {
                            Toast.makeText(UploadImageF.this, "Classwork submitted", Toast.LENGTH_SHORT).show();
                            progress.dismiss();
                            // Closing the activity returns the user to the screen that opened it.
                            finish();

                        } else {
                            progress.hide();
                            Toast.makeText(UploadImageF.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and parse failures show the error text and keep the activity open;
                // another tap uploads again under the same filenames.
                progress.hide();
                Toast.makeText(UploadImageF.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(sscls,sstd,ssub,date1, h_title, t1, filename,ints));

        ApplicationApi.getRequestQueue().add(resolve);
    }
    /**
     * Maps the values to the server's form keys; the filename parameter hides the TextView field
     * of the same name and carries the remote name such as school_ plus the stamp plus ".jpg".
     */
    private HashMap<String, String> getEventParmsu(String sscls, String sstd, String ssub, String date1, String h_title, String t1, String filename,String ints1) {

        HashMap<String, String> form = new HashMap<>();
        form.put("CLASS_N", sscls);
        form.put("SECTION_N", sstd);
        form.put("SUBJECT_NAME", ssub);
        form.put("DATE1", date1);
        form.put("H_TITLE", h_title);
        form.put("T1", t1);
        form.put("FILE_NAME", filename);
        form.put("int1", ints1);

        return form;
    }



    protected boolean checkPermission(){
        // Only WRITE_EXTERNAL_STORAGE is checked; the method returns true only for
        // PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(UploadImageF.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestPermission(){
        // When a rationale is due, only a message is shown and no request is made, so the grant
        // has to come from the app's settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(UploadImageF.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(UploadImageF.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            // requestPermissions exists on the platform from M, which this guard matches; the code
            // 100 is the one onRequestPermissionsResult handles.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                // A denial is only logged, and a grant starts nothing either; the user has to tap
                // upload again.
                if (!storageAccepted) {

                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
}
