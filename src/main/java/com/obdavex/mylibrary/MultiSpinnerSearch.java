/*
 * Shows a clickable text field whose click opens a dialog with a search box, an empty-label and a
 * multiple-choice list of the items. Typing narrows a working copy of the list by a
 * case-insensitive substring of each name and rebuilds the rows. Ticking a row writes its checked
 * state into the shared KeyPairBoolData object, so ticks survive filtering. OK refreshes the shown
 * names and passes the full list to the listener. setItems must come before a click, or the dialog
 * lists nothing.
 */
package com.obdavex.mylibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A field that opens a searchable list with several choices. When the list is closed it shows the
 * chosen names and hands every item, with its selected flag, to the listener.
 */
public class MultiSpinnerSearch extends AppCompatTextView implements View.OnClickListener {
    /**
     * Starts empty, so a click before setItems opens an empty list and OK then shows emptyTitle.
     */
    private List<KeyPairBoolData> items = new ArrayList<>();
    private SpinnerListener listener;
    private String emptyTitle = "";
    private String searchHint = "";

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    /**
     * position names an item chosen in advance; -1 chooses none.
     */
    public void setItems(List<KeyPairBoolData> items, int position, SpinnerListener listener) {
        // Kept by reference: the selected flags changed in the dialog are the caller's own
        // objects.
        this.items = items;
        this.listener = listener;
        // This only adds a selection and never clears flags already set. A position beyond the
        // list makes get throw.
        if (position >= 0) {
            items.get(position).setSelected(true);
        }
        showSelected();
    }

    @Override
    public void onClick(View v) {
        // A separate list over the same objects: filtering clears and refills it without touching
        // items, while ticks made through it still reach the shared objects.
        final List<KeyPairBoolData> shown = new ArrayList<>(items);
        final ListView list = new ListView(getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        TextView empty = new TextView(getContext());
        empty.setText(emptyTitle);
        final EditText search = new EditText(getContext());
        search.setHint(searchHint);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(empty);
        layout.addView(list);
        // With no match, the list is hidden and the emptyTitle label shows in its place.
        list.setEmptyView(empty);
        fill(list, shown);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.clear();
                for (KeyPairBoolData item : items) {
                    // An empty search matches every name. For example "ka" keeps "Kabir" but not
                    // "Diya".
                    if (item.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                        shown.add(item);
                    }
                }
                // A fresh adapter on each change keeps row positions equal to indexes in shown,
                // which the click listener relies on.
                fill(list, shown);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered list, not items. In multiple-choice mode the list
                // has already toggled the row, so isItemChecked gives the new state.
                shown.get(position).setSelected(list.isItemChecked(position));
            }
        });
        new AlertDialog.Builder(getContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Flags may already have changed while the dialog was open, but the text
                        // and listener are brought up to date only here.
                        showSelected();
                        if (listener != null) {
                            listener.onItemsSelected(items);
                        }
                    }
                })
                .show();
    }

    private void fill(ListView list, List<KeyPairBoolData> shown) {
        List<String> names = new ArrayList<>();
        for (KeyPairBoolData item : shown) {
            names.add(item.getName());
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < shown.size(); i++) {
            // Rows are re-ticked from the flags, so a refill after filtering keeps earlier
            // choices.
            list.setItemChecked(i, shown.get(i).isSelected());
        }
    }

    private void showSelected() {
        StringBuilder text = new StringBuilder();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                // Joins in list order, for example Aarav and Kabir selected gives "Aarav, Kabir".
                text.append(text.length() > 0 ? ", " : "").append(item.getName());
            }
        }
        // With items present and none chosen the text is "", and emptyTitle appears only for an
        // empty item list.
        setText(text.length() > 0 ? text.toString() : items.isEmpty() ? emptyTitle : "");
    }
}
