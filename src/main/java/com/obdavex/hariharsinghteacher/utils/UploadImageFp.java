/*
 * Lets a user pick a file with the ExFilePicker screen and preview it. On tapping upload, it
 * copies the file into a School_App folder on external storage under a timestamped name and sends
 * that copy through UploadFile. It then posts the class-work details, with the new file name, to a
 * server endpoint through Volley. onCreate reads the class-work fields from the launching intent
 * and opens the picker at once; onActivityResult stores the chosen path and extension in fields;
 * onClick acts on those fields by extension; uploaded and uploadhw carry the outcome forward.
 * onClick does real work only after a pick has set exts to jpg, png or pdf.
 */
package com.obdavex.hariharsinghteacher.utils;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class UploadImageFp extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private static final int EX_FILE_PICKER_RESULT = 0;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
/**
 * sscls, sstd, ssub, date1, h_title, t1 and ints1 come from the intent extras and go into the form
 * post; paths and exts are set by onActivityResult and read by onClick; filenames is fixed once
 * per activity instance in onCreate.
 */
String paths,exts,fileType,scl_code,user_name,sscls,sstd,ssub,h_title,t1,ints1,filenames,date1,dates;
Button browse;
    TextView filename;
    ImageView mImage;
    Button upload;
    /**
     * Holds the re-encoded image between compress and the file write; a new stream is made on each
     * upload tap.
     */
    ByteArrayOutputStream bytes;
    /**
     * Created when an upload starts and closed from uploaded or the post callbacks, which run only
     * after an upload has begun.
     */
    ProgressDialog progress;
    int i;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);


        // Without extras the class-work fields stay null and are passed on as null to the form
        // parameters.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sscls = bundle.getString("sscls");
            sstd= bundle.getString("sstd");
            ssub= bundle.getString("ssub");
            date1= bundle.getString("date1");
            h_title= bundle.getString("h_title");
            t1= bundle.getString("t1");
            ints1= bundle.getString("ints1");

        }
        // Base name is school_ followed by the date as yyyyMMdd and the time as HHmmss, fourteen
        // digits in all; every upload from this instance reuses it, so a later upload of the same
        // type writes over the earlier local copy.
        filenames = "school_"+(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()))+(new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime()));
        // The picker opens before the views are looked up, but its reply only arrives in
        // onActivityResult after onCreate has returned, so the view fields are set by then.
        Intent i = new Intent(getApplicationContext(), ExFilePickerActivity.class);
        i.putExtra("ViewType", 1);
        startActivityForResult(i, EX_FILE_PICKER_RESULT);
        upload = findViewById(R.id.upload);

        mImage = findViewById(R.id.camera_image);
        filename = findViewById(R.id.filename);

        upload.setOnClickListener(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick can return no data intent; then paths and exts keep their earlier
        // values, which are null before the first pick.
        if (requestCode == EX_FILE_PICKER_RESULT && data != null) {
            ExFilePickerParcelObject object = data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
            // count is the number of chosen entries; zero leaves all state untouched.
            if (object.count > 0) {
                // Names are joined with ", " and appended straight to the picker's folder path, so
                // paths names a real file only when exactly one entry was picked.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < object.count; i++) {
                    buffer.append(object.names.get(i));
                    if (i < object.count - 1) {
                        buffer.append(", ");
                    }
                }
                paths = object.path + buffer.toString();


                // Text after the last slash; with no slash lastIndexOf gives -1 and the whole
                // string is kept.
                fileType = paths.substring(paths.lastIndexOf("/") + 1);

                String[] parts = fileType.split ("\\.");
                // The extension is the last dot-separated part, lower-cased, with jpeg folded into
                // jpg, e.g. Photo.JPEG gives jpg; a name without a dot yields the whole name.
                exts = parts[parts.length-1].toLowerCase().replace("jpeg", "jpg");
if(exts.equals("jpg")){
    // decodeFile returns null for a file it cannot read, and setting a null bitmap clears the
    // preview.
    Bitmap bitmap = BitmapFactory.decodeFile(paths);

    mImage.setImageBitmap(bitmap);
    filename.setVisibility(View.INVISIBLE);
    mImage.setVisibility(View.VISIBLE);
}


else if(exts.equals("png")){
    Bitmap bitmap = BitmapFactory.decodeFile(paths);

    mImage.setImageBitmap(bitmap);
    filename.setVisibility(View.INVISIBLE);
    mImage.setVisibility(View.VISIBLE);
}

else if(exts.equals("pdf")){

        // PDFs get no preview; the path is shown as text instead.
        filename.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.INVISIBLE);
        filename.setText(paths);

}

else {
    // Other types only toggle visibility; the image view keeps whatever it showed before.
    filename.setVisibility(View.INVISIBLE);
    mImage.setVisibility(View.VISIBLE);

}
            }
        }
    }

    /**
     * Each supported extension has two near-identical branches: from Android 6.0 (M) the storage
     * permission is checked first, below that the work runs directly. A tap without permission
     * only asks for it; nothing resumes after a grant, so the user must tap again.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.upload) {

            if("jpg".equals(exts)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        // Decoding again, instead of reusing the preview, stops an undecodable
                        // file here with a prompt before anything is written.
                        Bitmap bitmap = BitmapFactory.decodeFile(paths);
                        if (bitmap == null) {
                            Toast.makeText(UploadImageFp.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(bitmap);
                        bytes = new ByteArrayOutputStream();
                        // Re-encodes at quality 100, so the uploaded copy is a fresh JPEG, not the
                        // picked file's original bytes.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        // mkdirs creates School_App if needed; createNewFile leaves an existing
                        // file in place, and the output stream then replaces its contents.
                        File f = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".jpg");
                        try {
                            f.getParentFile().mkdirs();
                            f.createNewFile();
                            FileOutputStream fos = new FileOutputStream(f);
                            fos.write(bytes.toByteArray());
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a write failure the exception text is shown and the method
                            // returns before any upload or dialog starts.
                            Toast.makeText(UploadImageFp.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A second File for the same path is handed to UploadFile; the name given
                        // to uploaded matches the local file name.
                        File files = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".jpg");
                        // UploadFile gets the copy, the number 21, the ApiUrl server settings and
                        // the folder "/"; its onPostExecute hands the result string to uploaded.
                        new UploadFile(files,21,ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, filenames + ".jpg");
                            }
                        }.execute();
                        // The dialog appears after execute returns; it is cancelable, so the user
                        // can close it while the upload continues.
                        progress = new ProgressDialog(this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);

                        }  else {
                        // Only asks for permission; the file is neither copied nor sent on this
                        // tap.
                        this.requestPermission();
                    }
                } else {
                    // Before M, storage permission is granted at install time, so the same steps
                    // run without a runtime check.
                    Bitmap bitmap = BitmapFactory.decodeFile(paths);
                    if (bitmap == null) {
                        Toast.makeText(UploadImageFp.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mImage.setImageBitmap(bitmap);
                    bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    File f = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".jpg");
                    try {
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                        FileOutputStream fos = new FileOutputStream(f);
                        fos.write(bytes.toByteArray());
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(UploadImageFp.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File files = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".jpg");
                    new UploadFile(files,21,ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result, filenames + ".jpg");
                        }
                    }.execute();
                    progress = new ProgressDialog(this);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }
            }
            else if("png".equals(exts)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(paths);
                        if (bitmap == null) {
                            Toast.makeText(UploadImageFp.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(bitmap);
                        bytes = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value has no effect here.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                        File f = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".png");
                        try {
                            f.getParentFile().mkdirs();
                            f.createNewFile();
                            FileOutputStream fos = new FileOutputStream(f);
                            fos.write(bytes.toByteArray());
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(UploadImageFp.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        File files = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".png");
                        new UploadFile(files,21,ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, filenames + ".png");
                            }
                        }.execute();
                        progress = new ProgressDialog(this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    }
                    else {
                        this.requestPermission();
                    }

                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(paths);
                    if (bitmap == null) {
                        Toast.makeText(UploadImageFp.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mImage.setImageBitmap(bitmap);
                    bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                    File f = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".png");
                    try {
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                        FileOutputStream fos = new FileOutputStream(f);
                        fos.write(bytes.toByteArray());
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(UploadImageFp.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File files = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".png");
                    new UploadFile(files,21,ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result, filenames + ".png");
                        }
                    }.execute();
                    progress = new ProgressDialog(this);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }
            }
            else if("pdf".equals(exts)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        // PDFs are copied byte for byte, not re-encoded. A missing file has length
                        // 0 and FileInputStream then throws, which the catch below logs.
                        File file = new File(paths);

                        int size = (int) file.length();
                        byte[] bytes = new byte[size];
                        try {
                            InputStream buf = new FileInputStream(file);
                            int read;

                            // read the whole file into memory, stopping early at end of stream
                            for (int offset = 0; offset < size; offset += read) {
                                // read may return fewer bytes than asked, so offset moves on by
                                // the count actually read until size is reached.
                                read = buf.read(bytes, offset, size - offset);
                                if (read < 0) {
                                    break;
                                }
                            }
                            // No createNewFile here; FileOutputStream creates the file itself, and
                            // the folder comes from mkdirs.
                            File f = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".pdf");
                            f.getParentFile().mkdirs();
                            FileOutputStream fos = new FileOutputStream(f);
                            fos.write(bytes);
                            // Same path as f, built with File.separator instead of a File parent.
                            File files = new File(Environment.getExternalStorageDirectory() + File.separator + "School_App" + File.separator + filenames + ".pdf");
                            new UploadFile(files,21,ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                                @Override
                                protected void onPostExecute(String result) {
                                    uploaded(result, filenames + ".pdf");
                                }
                            }.execute();
                            progress = new ProgressDialog(this);
                            progress.setTitle("Please Wait....");
                            progress.setMessage("Wait!!");
                            progress.setCancelable(true);
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        filename.setVisibility(View.VISIBLE);
                        // This branch swaps in a fixed drawable and leaves the image view's
                        // visibility as it was, while the pre-M branch hides the image view.
                        mImage.setImageResource(R.drawable.uploads);
                        filename.setText(paths);
                    } else {
                        this.requestPermission();
                    }
                } else {
                    File file = new File(paths);

                    int size = (int) file.length();
                    byte[] bytes = new byte[size];
                    try {
                        InputStream buf = new FileInputStream(file);
                        int read;

                        // read the whole file into memory, stopping early at end of stream
                        for (int offset = 0; offset < size; offset += read) {
                            read = buf.read(bytes, offset, size - offset);
                            if (read < 0) {
                                break;
                            }
                        }
                        File f = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".pdf");
                        f.getParentFile().mkdirs();
                        FileOutputStream fos = new FileOutputStream(f);
                        fos.write(bytes);
                        File files = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".pdf");
                        new UploadFile(files,21,ApiUrl.servers, ApiUrl.unames, ApiUrl.pswds, "/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, filenames + ".pdf");
                            }
                        }.execute();
                        progress = new ProgressDialog(this);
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
            }
            else
            {
                // With no pick yet or an unsupported extension, a tap only resets the views.
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
            }


        }





    }
    /** Posts the class work once its file has reached the server; else says so and stays open. */
    private void uploaded(String result, String name) {
        // UploadFile signals success with the string 1; any other value, null included, shows an
        // error and keeps the screen open for another tap.
        if ("1".equals(result)) {
            uploadhw(sscls, sstd, ssub, date1, h_title, t1, name, ints1);
        } else {
            progress.hide();
            Toast.makeText(UploadImageFp.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the class-work record as a form to ApiUrl.upcwf and parses the reply into
     * InsertClasswork. The parameters shadow the same-named fields; uploaded passes those fields,
     * so the values are the same.
     */
    private void uploadhw(final String sscls,final String sstd, final String ssub,final String date1,final String h_title,final String t1,final String fileName,final String ints1) {



        ApiDataPoster jsObjRequest2 = new ApiDataPoster(ApiUrl.upcwf,
                InsertClasswork.class, new Response.Listener<InsertClasswork>() {
            @Override
            public void onResponse(InsertClasswork response) {
                // Either an OK value of 200 or a Success status counts as done; the OK value is
                // compared first.
                if (response.getOK().equals("200")||response.getStatus().equals("Success")) {
                    Toast.makeText(UploadImageFp.this, "Classwork submitted", Toast.LENGTH_SHORT).show();
                    // On success the dialog is closed and the activity finishes, returning to the
                    // screen that launched it.
                    progress.dismiss();
                    finish();
                } else {
                    progress.hide();
                    Toast.makeText(UploadImageFp.this, "error", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures show Volley's error text and leave the screen open.
                progress.hide();
                Toast.makeText(UploadImageFp.this, String.valueOf(error), Toast.LENGTH_SHORT).show();

            }
        }, getEventParmsu(sscls,sstd,ssub,date1,h_title,t1,fileName,ints1));

        // Volley delivers these callbacks on the main thread, so they can touch the dialog and
        // show toasts directly.
        ApplicationApi.getRequestQueue().add(jsObjRequest2);
    }

    /**
     * Maps each value to the server's form field names; a null value is stored as null under its
     * key.
     */
    private HashMap<String, String> getEventParmsu(final String sscls,final String sstd, final String ssub,final String date1,final String h_title,final String t1,final String fileName,final String ints1 ) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("CLASS_N",sscls);
        params.put("SECTION_N",sstd);
        params.put("SUBJECT_NAME",ssub);
        params.put("DATE1", date1);
        params.put("H_TITLE",h_title);
        params.put("T1",t1);
        params.put("FILE_NAME",fileName);
        params.put("int1",ints1);



        return params;
    }
    /**
     * True only while WRITE_EXTERNAL_STORAGE is granted at the moment of the call.
     */
    protected boolean checkPermission(){
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestPermission() {
        // After an earlier refusal this only shows a toast pointing to App Settings and does not
        // ask again; otherwise, from M on, the system dialog is shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this,"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:
                // A grant triggers nothing further; a denial, or an empty result from an
                // interrupted request, is only logged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;

        }
    }


}
