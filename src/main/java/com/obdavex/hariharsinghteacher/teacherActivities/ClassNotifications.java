/*
 * Opens the Class Notice screen on its upload form. The All tab swaps in the list of notices,
 * built anew on every tap.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;

import com.obdavex.hariharsinghteacher.fragment.UploadNotification;
import com.obdavex.hariharsinghteacher.fragment.NotificationList;
import com.obdavex.hariharsinghteacher.utils.TabsActivity;

/**
 * Class Notice: the screens of this tile, one tab each.
 */
public class ClassNotifications extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Class Notice");
        // Added first, so posting a notice is the page visible when the screen appears.
        addTab("Upload", UploadNotification.class);
        addTab("All", NotificationList.class);
    }
}
