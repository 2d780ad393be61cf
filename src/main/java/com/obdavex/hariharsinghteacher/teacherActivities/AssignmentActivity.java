/*
 * Opens the teacher's Assignment screen, starting on the upload form. Tapping All replaces it with
 * a freshly built assignment list.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;

import com.obdavex.hariharsinghteacher.fragment.UploadAssignment;
import com.obdavex.hariharsinghteacher.fragment.AssignmentList;
import com.obdavex.hariharsinghteacher.utils.TabsActivity;

/**
 * Assignment: the screens of this tile, one tab each.
 */
public class AssignmentActivity extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Assignment");
        // The first tab added is shown immediately, so the screen opens on Upload.
        addTab("Upload", UploadAssignment.class);
        addTab("All", AssignmentList.class);
    }
}
