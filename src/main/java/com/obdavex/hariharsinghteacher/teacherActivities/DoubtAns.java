/*
 * Opens the teacher's Doubt List screen on the list of doubts. The Replies tab replaces it with a
 * freshly built reply list when tapped.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;

import com.obdavex.hariharsinghteacher.fragment.MsgListd;
import com.obdavex.hariharsinghteacher.fragment.ReplyList;
import com.obdavex.hariharsinghteacher.utils.TabsActivity;

/**
 * Doubt List: the screens of this tile, one tab each.
 */
public class DoubtAns extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Doubt List");
        // Added first, so the doubts are visible as soon as the screen opens.
        addTab("Doubts", MsgListd.class);
        addTab("Replies", ReplyList.class);
    }
}
