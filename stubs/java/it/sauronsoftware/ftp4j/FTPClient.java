/*
 * Stand-in for ftp4j's FTPClient, which no registry serves: the members the app's upload tasks
 * call, handing each on to Apache commons-net's real FTP client.
 */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FTPClient {
    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();
    private int type = TYPE_BINARY;

    /**
     * Read only at login; ftp4j instead applies the type at each transfer, so a later change has
     * no effect here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void connect(String host, int port) throws IOException {
        client.connect(host, port);
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            client.disconnect();
            throw new IOException("connect refused: " + client.getReplyString());
        }
    }

    public void login(String username, String password) throws IOException {
        if (!client.login(username, password)) {
            throw new IOException("login refused: " + client.getReplyString());
        }
        client.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE);
        client.enterLocalPassiveMode();
    }

    public void changeDirectory(String path) throws IOException {
        if (!client.changeWorkingDirectory(path)) {
            throw new IOException("no folder " + path + ": " + client.getReplyString());
        }
    }

    /** Stores the file in the current folder under its own name. */
    public void upload(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            if (!client.storeFile(file.getName(), in)) {
                throw new IOException("upload refused: " + client.getReplyString());
            }
        }
    }

    /**
     * Also disconnects, unlike ftp4j's logout, which keeps the connection open.
     */
    public void logout() throws IOException {
        client.logout();
        client.disconnect();
    }
}
