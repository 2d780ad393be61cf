/*
 * Lets the user pick a file, previews it, saves a copy under School_App on external storage with a
 * timestamped name, uploads that copy, and then posts the homework details that name it. onCreate
 * reads the homework fields from the intent, builds the base name and opens the picker at once.
 * onActivityResult stores the picked path and its extension and shows a preview. onClick uses that
 * extension to pick a branch, checks the storage permission on API 23 and later, writes the copy,
 * starts an UploadFile task and shows a progress dialog. The task result goes to uploaded, then to
 * uploadhw, which sends the Volley request; its reply either closes the activity or hides the
 * dialog and leaves it open.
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

// sender activity

public class UploadImagep extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that starts the picker and is matched again in onActivityResult.
     */
    private static final int EX_FILE_PICKER_RESULT = 0;
    /**
     * fileType is the last path segment of the picked file, such as "a.JPEG". filenames is the
     * timestamped base name set in onCreate, shared by the saved copy and the file_name parameter.
     */
    String fileType,filenames;
    Button browse,upload;
    TextView filename;
    ImageView mImage;
    /**
     * Buffer for the encoded image, replaced on each upload tap.
     */
    ByteArrayOutputStream bytes;
    /**
     * paths is the full path of the picked file. exts is its lowercased extension with jpeg mapped
     * to jpg, and stays null until a file is picked, which onClick checks first.
     */
    String paths,exts;

    /**
     * Homework fields copied from the launching intent's extras and passed unchanged to
     * getEventParmsu.
     */
    String sscls, sstd, ssub, date1, h_title, t1, ints1,scl_code,user_name;
    int i;
    String dates;
    /**
     * Dialog created for each upload attempt; the callbacks in uploaded and uploadhw hide or
     * dismiss it.
     */
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_image);

        // With no extras, every homework field stays null and is still put into the request map
        // later.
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
        // The base name is "school_" followed by the date as yyyyMMdd and the time as HHmmss, 14
        // digits in all. It is fixed for this activity instance, so each upload from the same
        // screen writes to the same local file name.
        String day = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        String times = new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());
        filenames="school_"+ day+times;

        // The picker opens straight away. Its result comes back in onActivityResult only after
        // onCreate has returned, so the views bound below are ready by then.
        Intent intent = new Intent(getApplicationContext(), ExFilePickerActivity.class);
        intent.putExtra("ViewType", 1);
        startActivityForResult(intent, EX_FILE_PICKER_RESULT);

        upload = (Button) findViewById(R.id.upload);
        mImage = (ImageView) findViewById(R.id.camera_image);
        filename = (TextView)findViewById(R.id.filename);
        upload.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)  {

        // Only the picker's request code is handled. With no data returned, paths and exts keep
        // their earlier values.
        if (requestCode == EX_FILE_PICKER_RESULT) {
            if (data != null) {
                ExFilePickerParcelObject object = data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
                if (object.count > 0) {
                    // Selected names are joined with ", ". With a single selection, the buffer
                    // holds just that name.
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < object.count; i++) {
                        buffer.append(object.names.get(i));
                        if (i < object.count - 1) {
                            buffer.append(", ");
                        }
                    }
                // The picker's path and the joined names are concatenated directly, with no
                // separator added.
                paths =  object.path+buffer.toString();
                // Takes the text after the last '/'; for ".../Pics/a.JPEG" this gives "a.JPEG".
                fileType = paths.substring(paths.lastIndexOf("/")+1);

                    // Splits on a literal dot and keeps the last part, lowercased, with jpeg
                    // turned into jpg: "a.JPEG" gives "jpg". A name with no dot yields the whole
                    // name.
                    String[] parts = fileType.split("\\.");
                    exts = parts[parts.length-1].toLowerCase().replace("jpeg", "jpg");
                    // jpg and png are decoded and previewed, pdf shows its path as text, and any
                    // other extension shows the image view with no new bitmap set.
                    if(exts.equals("jpg")){
                    Bitmap bitmap1 = BitmapFactory.decodeFile(paths);
                    mImage.setImageBitmap(bitmap1);
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                    }else if(exts.equals("png")){
                        final Bitmap bitmap = BitmapFactory.decodeFile(paths);
                        mImage.setImageBitmap(bitmap);
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    }else if(exts.equals("pdf")){
                        filename.setVisibility(View.VISIBLE);
                        mImage.setVisibility(View.INVISIBLE);
                        filename.setText(paths);
                    }else{
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
       if(v.getId() == R.id.upload){
           // The upload tap is ignored with a toast until a file has been picked.
           if (exts == null) {
               Toast.makeText(UploadImagep.this, "Please select a file", Toast.LENGTH_SHORT).show();
               return;
           }
            // On API 23 and later, each branch first needs WRITE_EXTERNAL_STORAGE. Without it, the
            // branch only requests the permission and the user must tap upload again after
            // granting it. Earlier versions skip the check.
            if (exts.equals("jpg" )){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkPermission()){
                                // The file is decoded again from paths. A null bitmap means it
                                // could not be decoded, so the tap stops with a toast.
                                final Bitmap bitmap = BitmapFactory.decodeFile(paths);
                                if (bitmap == null) {
                                    Toast.makeText(UploadImagep.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                mImage.setImageBitmap(bitmap);
                                bytes = new ByteArrayOutputStream();

                                // The bitmap is re-encoded as JPEG at quality 100, so the uploaded
                                // bytes are this re-encoding and not the original file.
                                bitmap.compress(Bitmap.CompressFormat.JPEG,100, bytes);

                                // The copy goes to School_App/<filenames>.jpg under the external
                                // storage root. mkdirs creates the folder, createNewFile does
                                // nothing if the file exists, and FileOutputStream then overwrites
                                // its contents.
                                File file = new File(Environment.getExternalStorageDirectory(),"School_App/"+filenames+".jpg");
                                try {
                                    file.getParentFile().mkdirs();
                                    file.createNewFile();
                                    FileOutputStream fos = new FileOutputStream(file);
                                    fos.write(bytes.toByteArray());
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(UploadImagep.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                File destination = new File
                                        (Environment.getExternalStorageDirectory(),"School_App/"+filenames+".jpg");
                                // The task gets the saved copy, the value 21, the ApiUrl settings
                                // and "/". Its onPostExecute passes the result and the same stored
                                // name to uploaded, so the posted file_name matches the saved
                                // copy.
                                UploadFile task = new UploadFile(destination,21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds
                                        ,"/") {
                                    @Override
                                    protected void onPostExecute(String result) {
                                        uploaded(result, filenames + ".jpg");
                                    }
                                };
                                task.execute();

                                // The dialog is shown after the task starts and is cancelable, so
                                // the user can dismiss it while the upload continues.
                                progress = new ProgressDialog(this);
                                progress.setTitle("Please Wait....");
                                progress.setMessage("Wait!!");
                                progress.setCancelable(true);
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progress.show();
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);

                } else {

                    requestPermission(); // Code for permission
                }
            } else {
                // Same steps as the permission-checked branch above, for versions before API 23,
                // where no runtime check is made.
                final Bitmap bitmap = BitmapFactory.decodeFile(paths);
                if (bitmap == null) {
                    Toast.makeText(UploadImagep.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                mImage.setImageBitmap(bitmap);
                bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG,100, bytes);
                File file = new File(Environment.getExternalStorageDirectory(),"School_App/"+filenames+".jpg");
                try {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bytes.toByteArray());
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(UploadImagep.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    return;
                }
                File destination = new File
                        (Environment.getExternalStorageDirectory(),"School_App/"+filenames+".jpg");
                UploadFile task = new UploadFile(destination,21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds
                        ,"/") {
                    @Override
                    protected void onPostExecute(String result) {
                        uploaded(result, filenames + ".jpg");
                    }
                };
                task.execute();

                progress = new ProgressDialog(this);
                progress.setTitle("Please Wait....");
                progress.setMessage("Wait!!");
                progress.setCancelable(true);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.show();
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);

            }
            }else if(exts.equals("png" )){
                // Same flow as jpg, but the image is encoded as PNG and saved and uploaded with a
                // .png name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()){
                        final Bitmap bitmap = BitmapFactory.decodeFile(paths);
                        if (bitmap == null) {
                            Toast.makeText(UploadImagep.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(bitmap);
                        bytes = new ByteArrayOutputStream();

                        // PNG is lossless, so Android ignores the quality value here.
                        bitmap.compress(Bitmap.CompressFormat.PNG,100, bytes);

                        File file = new File(Environment.getExternalStorageDirectory(),"School_App/"+filenames+".png");
                        try {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                            FileOutputStream fos = new FileOutputStream(file);
                            fos.write(bytes.toByteArray());
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(UploadImagep.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        File destination = new File
                                (Environment.getExternalStorageDirectory(),"School_App/"+filenames+".png");
                        UploadFile task = new UploadFile(destination,21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds
                                ,"/") {
                            @Override
                            protected void onPostExecute(String result) {
                                uploaded(result, filenames + ".png");
                            }
                        };
                        task.execute();

                        progress = new ProgressDialog(this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);

                    } else {

                        requestPermission(); // Code for permission
                    }
                } else {
                final Bitmap bitmap = BitmapFactory.decodeFile(paths);
                if (bitmap == null) {
                    Toast.makeText(UploadImagep.this, "Please select one picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                mImage.setImageBitmap(bitmap);
                bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG,100, bytes);
                File file = new File(Environment.getExternalStorageDirectory(),"School_App/"+filenames+".png");
                try {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bytes.toByteArray());
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(UploadImagep.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    return;
                }
                File destination = new File
                        (Environment.getExternalStorageDirectory(),"School_App/"+filenames+".png");
                UploadFile task = new UploadFile(destination,21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds
                        ,"/") {
                    @Override
                    protected void onPostExecute(String result) {
                        uploaded(result, filenames + ".png");
                    }
                };
                task.execute();

                progress = new ProgressDialog(this);
                progress.setTitle("Please Wait....");
                progress.setMessage("Wait!!");
                progress.setCancelable(true);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.show();
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);

                }
            }else if(exts.equals("pdf" )){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()){
                        // PDFs are not decoded; their raw bytes are copied as they are.
                        final File filePDF = new File(paths);
                        try {
                            final InputStream reader = new FileInputStream(filePDF);
                            // The buffer is sized from the file length cast to int. read may
                            // return fewer bytes than asked, so pos adds up each count until the
                            // buffer is full or read returns -1 at the end of the stream. For
                            // example, a 10000-byte file might arrive as 4096, 4096 and 1808.
                            byte buf[] = new byte[(int) filePDF.length()];
                            int b = 0;
                            int pos = 0;
                            while(pos < buf.length && (b = reader.read(buf, pos, buf.length - pos)) >= 0) {
                                pos += b;
                            }
                            reader.close();
                            // Unlike the image branches, createNewFile is not called; the stream
                            // creates the file when it opens it.
                            File filearray = new File(Environment.getExternalStorageDirectory(),"School_App/"+filenames+".pdf");
                            filearray.getParentFile().mkdirs();
                            FileOutputStream fos = new FileOutputStream(filearray);
                            fos.write(buf);
                            fos.close();
                            File destination = new File
                                    (Environment.getExternalStorageDirectory(),"School_App" + File.separator+filenames+".pdf");
                            UploadFile task = new UploadFile(destination,21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds
                                    ,"/") {
                                @Override
                                protected void onPostExecute(String result) {
                                    uploaded(result, filenames + ".pdf");
                                }
                            };
                            task.execute();

                            progress = new ProgressDialog(this);
                            progress.setTitle("Please Wait....");
                            progress.setMessage("Wait!!");
                            progress.setCancelable(true);
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The path is shown whether or not the copy succeeded. This branch puts
                        // the uploads drawable in the image view instead of hiding it.
                        filename.setVisibility(View.VISIBLE);
                        mImage.setImageResource(R.drawable.uploads);
                        filename.setText(paths);

                    } else {

                        requestPermission(); // Code for permission
                    }
                } else {
                // Same raw copy and upload as above, for versions before API 23.
                final File filePDF = new File(paths);
                try {
                    final InputStream reader = new FileInputStream(filePDF);
                    byte buf[] = new byte[(int) filePDF.length()];
                    int b = 0;
                    int pos = 0;
                    while(pos < buf.length && (b = reader.read(buf, pos, buf.length - pos)) >= 0) {
                        pos += b;
                    }
                    reader.close();
                    File filearray = new File(Environment.getExternalStorageDirectory(),"School_App/"+filenames+".pdf");
                    filearray.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(filearray);
                    fos.write(buf);
                    fos.close();
                    File destination = new File
                            (Environment.getExternalStorageDirectory(),"School_App/"+filenames+".pdf");
                    UploadFile task = new UploadFile(destination,21,ApiUrl.servers,ApiUrl.unames,ApiUrl.pswds
                            ,"/") {
                        @Override
                        protected void onPostExecute(String result) {
                            uploaded(result, filenames + ".pdf");
                        }
                    };
                    task.execute();

                    progress = new ProgressDialog(this);
                    progress.setTitle("Please Wait....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Here the image view is hidden instead, leaving only the path text.
                filename.setVisibility(View.VISIBLE);
                mImage.setVisibility(View.INVISIBLE);
                filename.setText(paths);
                }
            }else{
                // Any other extension starts no upload; only the two views are toggled.
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
            }
        }
    }


    /** Posts the homework once its file has reached the server; else says so and stays open. */
    private void uploaded(String result, String name) {
        // Only the exact string "1" from the task counts as success; a null or any other result
        // hides the dialog and keeps the screen open for another try.
        if ("1".equals(result)) {
            // Sends the stored homework fields together with the saved name, such as school_ plus
            // 14 digits plus ".jpg".
            uploadhw(sscls, sstd, ssub, date1, h_title, t1, name, ints1);
        } else {
            progress.hide();
            Toast.makeText(UploadImagep.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadhw(final String cls, final String std, final String sub, final String date, final String hm, final String h, final String fileName, final String int1) {
        // Built with the homework endpoint, the HwMods reply type, a success listener, an error
        // listener and the parameter map. The request is then queued on ApplicationApi's shared
        // queue.
        ApiDataPoster req = new ApiDataPoster<>(ApiUrl.uphwsn,
                HwMods.class,

                new Response.Listener<HwMods>() {
                    @Override
                    public void onResponse(HwMods res) {
                        // The reply counts as success if getOK is "200" or getStatus is "Success".
                        // The dialog is dismissed and finish returns the user to the calling
                        // screen.
                        if(res.getOK().equals("200") || res.getStatus().equals("Success")){
                            progress.dismiss();
                            Toast.makeText(UploadImagep.this, "Homework submitted", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            // Any other reply hides the dialog and keeps the activity open, so the
                            // user can tap upload again.
                            progress.hide();
                            Toast.makeText(UploadImagep.this, "error", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and response errors show the VolleyError text; the activity
                        // stays open.
                        progress.hide();
                        Toast.makeText(UploadImagep.this, String.valueOf(error), Toast.LENGTH_SHORT).show();

                    }
                }, getEventParmsu(cls,std,sub,date,hm,h,fileName,int1));

        ApplicationApi.getRequestQueue().add(req);
    }

    /**
     * Maps each argument to the server's key: std goes to section_n, hm to h_title and h to t1. A
     * null argument is stored as a null value.
     */
    private HashMap<String, String> getEventParmsu(final String cls, final String std, final String sub, final String date, final String hm, final String h, final String fileName, final String int1) {

        HashMap<String, String> params = new HashMap<>();
        params.put("class_n", cls);
        params.put("section_n", std);
        params.put("subject_name", sub);
        params.put("date1", date);
        params.put("h_title", hm);
        params.put("t1", h);
        params.put("file_name", fileName);
        params.put("int1", int1);
        return params;
    }

    // Permissions
    protected boolean checkPermission(){
        // True only when WRITE_EXTERNAL_STORAGE is currently granted.
        int result = ContextCompat.checkSelfPermission(UploadImagep.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestPermission(){
        // When Android says to show a rationale, only a long toast appears and no request is made,
        // leaving the user to grant the permission in settings. Otherwise, on API 23 and later,
        // the permission is requested with code 100.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(UploadImagep.this,"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only request code 100 is handled. A denial is just logged and a grant does not
            // resume the upload, so the user has to tap upload again.
            case 100:

                boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!storageAccepted) {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }

    }
}
