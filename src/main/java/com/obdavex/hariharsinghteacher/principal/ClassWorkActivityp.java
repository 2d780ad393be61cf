/*
 * Opens the principal's Class Work screen with Upload shown first and All on demand. Each tap
 * builds a new fragment of that tab's class and replaces the one in view.
 */
package com.obdavex.hariharsinghteacher.principal;

import android.os.Bundle;

import com.obdavex.hariharsinghteacher.commonfragments.UploadClassWorkp;
import com.obdavex.hariharsinghteacher.commonfragments.ClassWorkListp;
import com.obdavex.hariharsinghteacher.utils.TabsActivity;

/**
 * Class Work: the screens of this tile, one tab each.
 */
public class ClassWorkActivityp extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Class Work");
        // Added first, so the upload form is the page shown when the screen opens.
        addTab("Upload", UploadClassWorkp.class);
        addTab("All", ClassWorkListp.class);
    }
}
