/*
 * Opens the student leave list screen with its layout and an action bar titled "Student Leave
 * List" with the up arrow shown; it loads no data itself.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obdavex.hariharsinghteacher.R;

public class StudentLeaList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_lea_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Student Leave List");
    }
}
