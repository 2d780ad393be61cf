/*
 * Opens the principal's Home Work screen with its upload form showing. The All tab swaps in the
 * homework list when tapped, replacing the form.
 */
package com.obdavex.hariharsinghteacher.principal;

import android.os.Bundle;

import com.obdavex.hariharsinghteacher.commonfragments.UploadHomeWorkp;
import com.obdavex.hariharsinghteacher.commonfragments.HomeworkListp;
import com.obdavex.hariharsinghteacher.utils.TabsActivity;

/**
 * Home Work: the screens of this tile, one tab each.
 */
public class HomeworksActivityp extends TabsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Home Work");
        // Being the first tab, Upload is displayed as soon as onCreate finishes.
        addTab("Upload", UploadHomeWorkp.class);
        addTab("All", HomeworkListp.class);
    }
}
