package com.obdavex.hariharsinghteacher.utils;

import org.apache.http.util.ByteArrayBuffer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The second copy that the attachment adapters keep of a file, written under "School_App" beside
 * the one DownloadManager queues.
 */
public class FileDownload {

    /**
     * Reads url on a new thread, so the blocking read never runs on the UI thread that a tap calls
     * from, and writes it to file. The whole body is held in memory, read one byte at a time, and
     * the file is created only after a complete read, so a failed transfer leaves no partial file.
     * Any IOException is printed.
     */
    public static void saveInBackground(final URL url, final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection ucon = url.openConnection();
                    InputStream is = ucon.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);

                    ByteArrayBuffer baf = new ByteArrayBuffer(50);
                    int current;
                    while ((current = bis.read()) != -1) {
                        baf.append((byte) current);
                    }

                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(baf.toByteArray());
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
