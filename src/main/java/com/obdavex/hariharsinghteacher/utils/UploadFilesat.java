/*
 * Sends one local file to an FTP server in binary mode on a background thread and returns "1" when
 * connect, login, both directory changes, upload and logout all succeed, or "0" when any of those
 * steps throws. The caller acts on that string in onPostExecute.
 */
package com.obdavex.hariharsinghteacher.utils;

import android.os.AsyncTask;
import android.util.Log;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;

public class UploadFilesat extends AsyncTask<String,Void,String> {
    private int port = 21;
    private String server = "";
    private String username = "";
    private String password = "";
    private String localPath="";
    private String remotePath="";
    private File file;
    public UploadFilesat(File fileEx,int port, String server , String username,
                          String password,String remotePath){
        this.file = fileEx;
        this.port = port;
        this.server = server;
        this.username = username;
        this.password = password;
        this.remotePath=remotePath;
    }

    @Override
    protected String doInBackground(String... strings) {
        FTPClient client = new FTPClient();
        try
        {
            // Binary type sends the file bytes unchanged, with no line-ending conversion.
            client.setType(FTPClient.TYPE_BINARY);
            client.connect(server,port);
            client.login(username,password);
            client.changeDirectory(this.remotePath);
            // Entered after remotePath; being absolute, it places the file in /attd whatever
            // remotePath holds, and a missing /attd ends in "0".
            client.changeDirectory("/attd");
            client.upload(file);
            client.logout();
            return "1";
        }
        catch (Exception e)
        {
            // Logs the message and falls through to the "0" result.
            Log.e("TAG",String.valueOf(e.getMessage()));
        }
        return "0";
    }
}
