/*
 * Opens the Remark screen starting on the upload form for student remarks. The All tab replaces it
 * with the list of remarks when tapped.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;

import com.obdavex.hariharsinghteacher.fragment.UploadSTudentRemarks;
import com.obdavex.hariharsinghteacher.fragment.StudentRemarksSee;
import com.obdavex.hariharsinghteacher.utils.TabsActivity;

/**
 * Remark: the screens of this tile, one tab each.
 */
public class RemarkActivity extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Remark");
        // The first tab added is displayed at once, so the screen opens on Upload.
        addTab("Upload", UploadSTudentRemarks.class);
        addTab("All", StudentRemarksSee.class);
    }
}
