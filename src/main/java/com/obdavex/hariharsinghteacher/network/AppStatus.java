/*
 * Answers whether the device has a connected network right now. getInstance keeps one shared
 * object and overwrites its stored context on every call, so getInstance must be called at least
 * once before isOnline.
 */
package com.obdavex.hariharsinghteacher.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class AppStatus {
    private static AppStatus instance = new AppStatus();
    private Context context;

    public static AppStatus getInstance(Context ctx) {
        // The application context is stored rather than the caller's, so an activity is not held
        // after it closes.
        instance.context = ctx.getApplicationContext();
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
