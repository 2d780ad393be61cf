/*
 * Opens a two-tab "Doubt List" screen. The Doubts tab is shown at once, and tapping Replies builds
 * a fresh reply-list fragment in its place.
 */
package com.obdavex.hariharsinghteacher.commonactivity;

import android.os.Bundle;

import com.obdavex.hariharsinghteacher.commonfragments.StudentMsgList;
import com.obdavex.hariharsinghteacher.commonfragments.StudentReplyList;
import com.obdavex.hariharsinghteacher.utils.TabsActivity;

/**
 * Doubt List: the screens of this tile, one tab each.
 */
public class TechesrMsgListDetailc extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class has to run first, because it sets the layout and finds the tab row that
        // addTab fills.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Doubt List");
        addTab("Doubts", StudentMsgList.class);
        addTab("Replies", StudentReplyList.class);
    }
}
