/*
 * Opens the teacher's Home Work screen with three equal-width tabs: Upload, All and Today. Upload
 * is shown first, and each tap rebuilds that tab's fragment in the frame.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;

import com.obdavex.hariharsinghteacher.fragment.UploadHomeWork;
import com.obdavex.hariharsinghteacher.fragment.HomeworkList;
import com.obdavex.hariharsinghteacher.fragment.TodayHomework;
import com.obdavex.hariharsinghteacher.utils.TabsActivity;

/**
 * Home Work: the screens of this tile, one tab each.
 */
public class HomeworksActivity extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Home Work");
        addTab("Upload", UploadHomeWork.class);
        addTab("All", HomeworkList.class);
        // Added last, so it takes the third slot in the tab row.
        addTab("Today", TodayHomework.class);
    }
}
