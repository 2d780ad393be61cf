/*
 * Stores the application context in a static field at startup and hands out a lazily created
 * service locator and its request queue. Screens use these to queue Volley requests without
 * passing their own context.
 */
package com.obdavex.hariharsinghteacher.network;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.android.volley.RequestQueue;

import java.io.File;

public class ApplicationApi extends Application {
   private static Context context;
   private static ServiceLocator serviceLocator;
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The camera and upload screens store their pictures in this folder.
        new File(Environment.getExternalStorageDirectory(), "School_App").mkdirs();
    }


    /**
     * Relies on onCreate having stored the context first. The locator is built on the first call
     * and reused afterwards.
     */
    public static ServiceLocator getServiceLocator() {
        if (serviceLocator == null) {
            serviceLocator = new ServiceLocator();
            serviceLocator.getRequestQueue(context);
        }
        return serviceLocator;
    }

    public static RequestQueue getRequestQueue() {
        RequestQueue queue = getServiceLocator().getRequestQueue(context);
        // Each caller receives the queue with its cache just emptied, so earlier responses are not
        // served from the cache to the request added next.
        queue.getCache().clear();
        return queue;
    }

}
