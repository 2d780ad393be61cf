/*
 * Stand-in for ExFilePicker 1.x's picker screen, which no registry serves. It lists the folders and
 * files of the device's storage; a folder opens on a tap, files are ticked, and "OK" returns the
 * ticked files as an ExFilePickerParcelObject under that class's canonical name. "ViewType" 1, the
 * only value the app sends, lets files alone be chosen.
 */
package ru.bartwell.exfilepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExFilePickerActivity extends Activity {
    private File folder;
    private List<File> entries = new ArrayList<>();
    private ListView list;
    private int viewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewType = getIntent().getIntExtra("ViewType", 1);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText("OK");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(list);
        layout.addView(ok);
        setContentView(layout);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (entries.get(position).isDirectory()) {
                    open(entries.get(position));
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> names = new ArrayList<>();
                for (int i = 0; i < entries.size(); i++) {
                    if (list.isItemChecked(i) && (entries.get(i).isFile() || viewType != 1)) {
                        names.add(entries.get(i).getName());
                    }
                }
                Intent data = new Intent();
                data.putExtra(ExFilePickerParcelObject.class.getCanonicalName(),
                        new ExFilePickerParcelObject(folder.getAbsolutePath() + "/", names));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        open(Environment.getExternalStorageDirectory());
    }

    private void open(File dir) {
        folder = dir;
        setTitle(dir.getAbsolutePath());
        File[] files = dir.listFiles();
        entries = new ArrayList<>(files == null ? Arrays.<File>asList() : Arrays.asList(files));
        List<String> labels = new ArrayList<>();
        for (File f : entries) {
            labels.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
        list.clearChoices();
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
    }
}
