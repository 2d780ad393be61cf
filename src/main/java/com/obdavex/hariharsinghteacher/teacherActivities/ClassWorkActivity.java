/*
 * Opens the teacher's Class Work screen with three tabs: Upload, All and Today. Upload shows
 * first, and every tap replaces the visible page with a new instance of that tab's fragment.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;

import com.obdavex.hariharsinghteacher.fragment.UploadClassWork;
import com.obdavex.hariharsinghteacher.fragment.ClassWorkList;
import com.obdavex.hariharsinghteacher.fragment.TodayClassWork;
import com.obdavex.hariharsinghteacher.utils.TabsActivity;

/**
 * Class Work: the screens of this tile, one tab each.
 */
public class ClassWorkActivity extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Class Work");
        addTab("Upload", UploadClassWork.class);
        addTab("All", ClassWorkList.class);
        // The third tab shares the row equally with the other two, since each tab button takes
        // weight 1.
        addTab("Today", TodayClassWork.class);
    }
}
