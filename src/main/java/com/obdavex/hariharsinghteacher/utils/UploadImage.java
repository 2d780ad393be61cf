/*
 * Picks a file with an external picker, copies it under a School_App folder on external storage
 * with a time-stamped name, uploads that copy, and then posts the homework details with the new
 * file name to a web API. onCreate reads the homework fields from the launching intent, builds the
 * name and opens the picker. onActivityResult stores the chosen path and extension and shows a
 * preview. onClick does the copy and upload for jpg, png or pdf, and the upload task's completion
 * calls uploaded, which on success calls uploadhw. The progress dialog created in onClick is
 * hidden or dismissed by those callbacks, and a successful post closes the activity.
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
import com.obdavex.hariharsinghteacher.model.HwMods;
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

/**
 * Also the click listener for its own upload button, so onClick sees every registered view's
 * clicks and must filter by view id.
 */
public class UploadImage extends AppCompatActivity implements View.OnClickListener {

    Button upload,browse;
    TextView filename;
    /**
     * Request code that pairs the picker launch in onCreate with the check in onActivityResult;
     * any other value there would make the result be ignored.
     */
    private static final int EX_FILE_PICKER_RESULT = 0;
    /**
     * paths is the full picked path, fileType its last segment, exts the lower-cased extension
     * with jpeg mapped to jpg, and filenames the generated base name shared by the local copy and
     * the uploaded name. exts stays null until a pick succeeds, which onClick relies on.
     */
    String fileType,paths,exts,filenames,dates;
    int index;
    /**
     * Holds the re-encoded image bytes of the latest jpg or png upload; replaced on each click.
     */
    ByteArrayOutputStream bytes;
    /**
     * Created anew on each upload in onClick; uploaded and uploadhw assume it is set because they
     * only run after that upload has started.
     */
    ProgressDialog progress;
    ImageView mImage;
    /**
     * The homework fields filled from the launching intent's extras and forwarded unchanged as
     * POST parameters; they stay null if the intent carries no extras.
     */
    String user_name,h_title,sscls,sstd,ssub,date1,t1,ints1,scl_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        // Without extras every field stays null, and the later POST then sends null values for
        // those keys.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            sscls = extras.getString("sscls");
            sstd = extras.getString("sstd");
            ssub = extras.getString("ssub");
            date1 = extras.getString("date1");
            h_title = extras.getString("h_title");
            t1 = extras.getString("t1");
            ints1 = extras.getString("ints1");

        }
        // The base name is fixed once per activity instance: "school_" plus 8 date digits and 6
        // time digits, 21 characters in all. Every upload from this screen reuses it, so a second
        // upload of the same type writes over the same local file.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd");
        String date = dateFormat.format(Calendar.getInstance().getTime());
        SimpleDateFormat timeFormat = new SimpleDateFormat(
                "HHmmss");
        String time = timeFormat.format(Calendar.getInstance().getTime());
        filenames = "school_" +date+time;
        // The picker is opened before the views are looked up; this is fine because its result is
        // only delivered after onCreate has returned.
        Intent intent = new Intent(getApplicationContext(), ru.bartwell.exfilepicker.ExFilePickerActivity.class);
        intent.putExtra("ViewType", 1);
        startActivityForResult(intent, EX_FILE_PICKER_RESULT);
        upload=(Button)findViewById(R.id.upload);
        mImage = (ImageView) findViewById(R.id.camera_image);
        filename=(TextView)findViewById(R.id.filename);


        upload.setOnClickListener(this);
    }

    /**
     * Runs when the picker returns; a null intent (for example after backing out) leaves paths and
     * exts as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == EX_FILE_PICKER_RESULT) {
            if (intent != null) {
                ExFilePickerParcelObject object = intent.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
                // With no selected names nothing changes, so exts can still be null when upload is
                // pressed.
                if (object.count > 0) {
                    // The names are joined with ", ", so for a multi-selection paths holds several
                    // names and the extension is taken from the last one.
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < object.count; i++) {
                        buffer.append(object.names.get(i));
                        if (i < object.count-1) {
                            buffer.append(", ");
                        }
                    }
                    // Example: path "/storage/Pictures/" and name "Photo.JPEG" give paths
                    // "/storage/Pictures/Photo.JPEG", fileType "Photo.JPEG", dest ["Photo",
                    // "JPEG"], and exts "jpg".
                    paths=object.path+buffer.toString();
                    fileType = paths.substring(paths.lastIndexOf("/")+1);
                    String[] dest = fileType.split("\\.");
                    // The replace affects any "jpeg" text in the extension, so "jpeg" and "JPEG"
                    // both become "jpg". A name without a dot yields the whole lower-cased name as
                    // exts, which falls into the final else branch.
                    exts = dest[dest.length - 1].toLowerCase().replace("jpeg", "jpg");

                    // The jpg and png previews are identical; decodeFile returns null for an
                    // unreadable file, which leaves the image view empty.
                    if(exts.equals("jpg")){
                        Bitmap bitmap=BitmapFactory.decodeFile(paths);
                        mImage.setImageBitmap(bitmap);
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    }else if(exts.equals("png"))
                    {
                        Bitmap bitmap=BitmapFactory.decodeFile(paths);
                        mImage.setImageBitmap(bitmap);
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    }else if(exts.equals("pdf")) {
                        // PDFs get no preview, only the text path.
                        filename.setVisibility(View.VISIBLE);
                        mImage.setVisibility(View.INVISIBLE);
                        filename.setText(paths);
                    }
                    else{
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the upload button is registered in onCreate, so this check is the whole filter.
        if(view.getId() == R.id.upload){
            // Guards against a click before any pick succeeded, since exts is only set in
            // onActivityResult.
            if (exts == null) {
                Toast.makeText(UploadImage.this, "Please select a file", Toast.LENGTH_SHORT).show();
                return;
            }
            if(exts.equals("jpg")){
                // From API 23 on, storage permission is granted at run time; below that it comes
                // with installation, so the else branch skips the check.
                if(android.os.Build.VERSION.SDK_INT >= 23){
                    if(checkPermission()){
                        // The picked image is decoded and re-encoded instead of copied byte for
                        // byte, so the uploaded jpg is a fresh JPEG at quality 100 rather than the
                        // original file.
                        Bitmap bitmap =BitmapFactory.decodeFile(paths);
                        if (bitmap == null) {
                            Toast.makeText(UploadImage.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(bitmap);
                        bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        File destination = new File(Environment.getExternalStorageDirectory(), "School_App/"+filenames+".jpg");

                        try {
                            // mkdirs creates School_App when it is missing; createNewFile returns
                            // false, without error, when a file of the same name already exists,
                            // and the stream then writes over it.
                            destination.getParentFile().mkdirs();
                            destination.createNewFile();
                            FileOutputStream direst =new FileOutputStream(destination);
                            direst.write(bytes.toByteArray());
                            direst.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(UploadImage.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Names the same file just written; the upload reads from this local copy,
                        // not from the picked path.
                        File destinations = new File(Environment.getExternalStorageDirectory(), "School_App"+ "/"+filenames+".jpg");
                        // The upload gets the local copy, port 21, and the server, user name and
                        // password from ApiUrl, plus "/". When the task finishes, its
                        // onPostExecute hands the result string and the uploaded name, which keeps
                        // the .jpg extension, to uploaded.
                        UploadFile uploadFile= new UploadFile(destinations,21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds,"/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, filenames + ".jpg");
                            }
                        };
                        uploadFile.execute();

                        // The dialog is created after execute, but onPostExecute runs on the main
                        // thread after this click handler returns, so progress is always set
                        // before uploaded reads it.
                        progress = new ProgressDialog(UploadImage.this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        // Being cancelable, the user can dismiss the spinner while the upload and
                        // the later POST are still running.
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    }else{
                        // No upload happens here; after a grant the user has to press upload
                        // again.
                        requestPermission();
                    }
                } else {
                    // Same steps as the permission-checked branch above, for devices below API 23.
                    Bitmap bitmap =BitmapFactory.decodeFile(paths);
                    if (bitmap == null) {
                        Toast.makeText(UploadImage.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mImage.setImageBitmap(bitmap);
                    bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    File destination = new File(Environment.getExternalStorageDirectory(), "School_App/"+filenames+".jpg");

                    try {
                        destination.getParentFile().mkdirs();
                        destination.createNewFile();
                        FileOutputStream direst =new FileOutputStream(destination);
                        direst.write(bytes.toByteArray());
                        direst.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(UploadImage.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    File destinations = new File(Environment.getExternalStorageDirectory(), "School_App"+ "/"+filenames+".jpg");
                    UploadFile uploadFile= new UploadFile(destinations,21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds,"/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result, filenames + ".jpg");
                        }
                    };
                    uploadFile.execute();

                    progress = new ProgressDialog(UploadImage.this);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }

            }else if(exts.equals("png")) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(paths);
                        if (bitmap == null) {
                            Toast.makeText(UploadImage.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(bitmap);
                        bytes = new ByteArrayOutputStream();
                        // PNG path: same flow as jpg, but the bitmap is re-encoded as PNG and the
                        // local and uploaded names end in .png.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        File destination = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".png");

                        try {
                            destination.getParentFile().mkdirs();
                            destination.createNewFile();
                            FileOutputStream direst = new FileOutputStream(destination);
                            direst.write(bytes.toByteArray());
                            direst.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(UploadImage.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        File destinations = new File(Environment.getExternalStorageDirectory(), "School_App" + "/" + filenames + ".png");
                        UploadFile uploadFile = new UploadFile(destinations, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, filenames + ".png");
                            }
                        };
                        uploadFile.execute();

                        progress = new ProgressDialog(UploadImage.this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    } else {
                        requestPermission();
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(paths);
                    if (bitmap == null) {
                        Toast.makeText(UploadImage.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mImage.setImageBitmap(bitmap);
                    bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    File destination = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".png");

                    try {
                        destination.getParentFile().mkdirs();
                        destination.createNewFile();
                        FileOutputStream direst = new FileOutputStream(destination);
                        direst.write(bytes.toByteArray());
                        direst.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(UploadImage.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    File destinations = new File(Environment.getExternalStorageDirectory(), "School_App" + "/" + filenames + ".png");
                    UploadFile uploadFile = new UploadFile(destinations, 21, ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result, filenames + ".png");
                        }
                    };
                    uploadFile.execute();

                    progress = new ProgressDialog(UploadImage.this);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }
            }else if(exts.equals("pdf")){
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission()) {
                        // PDFs are copied byte for byte rather than decoded.
                        File file = new File(paths);
                        try {
                            InputStream inputStream = new FileInputStream(file);
                            // The buffer is sized from file.length() cast to int. The loop keeps
                            // reading until it is full or read returns -1 at end of file, since
                            // one read may return fewer bytes than asked for.
                            byte[] buffer = new byte[(int) file.length()];
                            int offset = 0;
                            int numRead = 0;
                            while (offset < buffer.length
                                    && (numRead = inputStream.read(buffer, offset, buffer.length
                                    - offset)) >= 0) {
                                offset += numRead;
                            }
                            // Copies to the same School_App/<base>.pdf name; file2 below points at
                            // that same path, since File.separator is "/" on Android.
                            File destinations = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".pdf");

                            destinations.getParentFile().mkdirs();
                            FileOutputStream fos = new FileOutputStream(destinations);
                            fos.write(buffer);

                            File file2 = new File(Environment.getExternalStorageDirectory(),
                                    "School_App" +File.separator+filenames+".pdf");
                            UploadFile uploadFile= new UploadFile(file2,21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds,"/") {
                                @Override
                                protected void onPostExecute(String result) {
                                    uploaded(result, filenames + ".pdf");
                                }
                            };
                            uploadFile.execute();
                            progress = new ProgressDialog(UploadImage.this);
                            progress.setTitle("Please Wait....");
                            progress.setMessage("Wait!!");
                            progress.setCancelable(true);
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.show();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        filename.setVisibility(View.VISIBLE);
                        // On this branch the image view stays visible with the uploads drawable,
                        // while the below-23 branch hides the image view instead.
                        mImage.setImageResource(R.drawable.uploads);
                        filename.setText(paths);
                    }else{
                        requestPermission();
                    }
                } else {
                    File file = new File(paths);
                    try {
                        InputStream inputStream = new FileInputStream(file);
                        byte[] buffer = new byte[(int) file.length()];
                        int offset = 0;
                        int numRead = 0;
                        while (offset < buffer.length
                                && (numRead = inputStream.read(buffer, offset, buffer.length
                                - offset)) >= 0) {
                            offset += numRead;
                        }
                        File destinations = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".pdf");

                        destinations.getParentFile().mkdirs();
                        FileOutputStream fos = new FileOutputStream(destinations);
                        fos.write(buffer);

                        File file2 = new File(Environment.getExternalStorageDirectory(),
                                "School_App" +"/"+filenames+".pdf");
                        UploadFile uploadFile= new UploadFile(file2,21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds,"/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, filenames + ".pdf");
                            }
                        };
                        uploadFile.execute();
                        progress = new ProgressDialog(UploadImage.this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    filename.setVisibility(View.VISIBLE);
                    mImage.setVisibility(View.INVISIBLE);
                    filename.setText(paths);
                }
            }else{
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
            }
        }
    }
    /** Posts the homework once its file has reached the server; else says so and stays open. */
    private void uploaded(String result, String name) {
        // Only the exact string "1" counts as success; written this way, a null result takes the
        // error branch instead of throwing.
        if ("1".equals(result)) {
            // The file name sent is the generated name with its extension, not the name the user
            // picked.
            uploadhw(sscls, sstd, ssub, date1, h_title, t1, name, ints1);
        } else {
            // hide keeps the dialog object so a later show could reuse it; the activity stays open
            // for a retry.
            progress.hide();
            Toast.makeText(UploadImage.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the homework fields as a POST through the shared Volley request queue; the response is
     * parsed into HwMods by ApiDataPoster.
     */
    private void uploadhw(final String classN, final String sectionN, final String subjectname, final String date1, final String homeworktitle, final String t1, final String filename, final String int1) {
        ApiDataPoster<HwMods> customPostRequest = new ApiDataPoster<HwMods>(ApiUrl.uphwsn, HwMods.class, new Response.Listener<HwMods>() {
            @Override
            public void onResponse(HwMods response) {
                // Either an OK value of "200" or a status of "Success" counts as success. The ||
                // stops early, so getStatus is only read when OK is not "200".
                if (response.getOK().equals("200") || response.getStatus().equals("Success")) {

                    progress.dismiss();
                    Toast.makeText(UploadImage.this, "Homework submitted", Toast.LENGTH_SHORT).show();
                    // Closes the screen and returns to the activity that started it.
                    finish();
                } else{
                    progress.hide();
                    Toast.makeText(UploadImage.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failures end up here and show the Volley error text; the
                // activity stays open.
                progress.hide();
                Toast.makeText(UploadImage.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(classN,sectionN,subjectname,date1,homeworktitle,t1,filename,int1));

        ApplicationApi.getRequestQueue().add(customPostRequest);
    }

    /**
     * Builds the POST body; the keys must match what the ApiUrl.uphwsn endpoint reads. A duplicate
     * put would overwrite, but every key here is distinct.
     */
    private HashMap<String, String> getEventParmsu(final String classN, String sectionN, String subjectname, String date1, String homeworktitle, String t1, String filename, String int1) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("class_n", classN);
        params.put("section_n", sectionN);
        params.put("subject_name", subjectname);
        params.put("date1", date1);
        params.put("h_title", homeworktitle);
        params.put("t1", t1);
        params.put("file_name", filename);
        params.put("int1", int1);

        return params;
    }
    /**
     * Checks only WRITE_EXTERNAL_STORAGE, which covers the writes under School_App in onClick.
     */
    protected boolean checkPermission(){
        int result = ContextCompat.checkSelfPermission(UploadImage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    protected void requestPermission(){
        // When the system says a rationale should be shown, only a toast appears and no request is
        // made, so the user must grant the permission in Settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(UploadImage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(UploadImage.this,"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.",Toast.LENGTH_LONG).show();
        } else {
            if(android.os.Build.VERSION.SDK_INT >= 23) {
                // Request code 100 is the value onRequestPermissionsResult matches.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // A grant triggers nothing further; the pending upload is not resumed until upload
                // is pressed again. An empty grantResults array, as after an interrupted request,
                // counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
}
