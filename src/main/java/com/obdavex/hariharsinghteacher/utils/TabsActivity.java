package com.obdavex.hariharsinghteacher.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obdavex.hariharsinghteacher.R;

/**
 * A screen that shows one of its fragments at a time, picked by a row of tab buttons. The first
 * tab added is shown when the screen opens; a fragment is made only when its tab is shown.
 */
public abstract class TabsActivity extends AppCompatActivity {
    LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabs = (LinearLayout) findViewById(R.id.tabs);
    }

    protected void addTab(String title, final Class<? extends Fragment> fragment) {
        Button tab = new Button(this);
        tab.setText(title);
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(fragment);
            }
        });
        tabs.addView(tab);
        if (tabs.getChildCount() == 1) {
            show(fragment);
        }
    }

    private void show(Class<? extends Fragment> fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, Fragment.instantiate(this, fragment.getName())).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
