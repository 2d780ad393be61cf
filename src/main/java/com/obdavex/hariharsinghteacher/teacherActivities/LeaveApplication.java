/*
 * Opens the Leave Application screen on the application form. The Applications tab swaps in the
 * list of submitted applications, built anew on each tap.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;

import com.obdavex.hariharsinghteacher.fragment.ApplicationForm;
import com.obdavex.hariharsinghteacher.fragment.ApprovalList;
import com.obdavex.hariharsinghteacher.utils.TabsActivity;

/**
 * Leave Application: the screens of this tile, one tab each.
 */
public class LeaveApplication extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Leave Application");
        // Added first, so the form is the page shown when the screen opens.
        addTab("Apply", ApplicationForm.class);
        addTab("Applications", ApprovalList.class);
    }
}
