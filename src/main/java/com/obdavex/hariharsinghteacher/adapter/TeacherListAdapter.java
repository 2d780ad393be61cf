/*
 * Lists staff names as numbered rows in the sectionandclasslist layout. getView inflates a row
 * only when none is recycled, keeping the name TextView and the row's CardView in a ViewHolder
 * stored as the tag, then sets the text for the requested position. The number shown comes from
 * the position, not from the data.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Teachername;

import java.util.ArrayList;

public class TeacherListAdapter extends BaseAdapter {


    private Context context;
    /**
     * Public and held by reference, so rows reflect the caller's current list.
     */
    public ArrayList<Teachername> list;
    private LayoutInflater mInflater;

    public TeacherListAdapter(Context context, ArrayList<Teachername> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(final int pos, View inView, ViewGroup parent) {
        ViewHolder holder = null;
        if (inView == null) {
            holder = new ViewHolder();
            inView = mInflater.inflate(R.layout.sectionandclasslist, null);
            holder.name = (TextView) inView.findViewById(R.id.stdname);
            holder.card= (CardView) inView.findViewById(R.id.backs);
            inView.setTag(holder);
        } else {
            holder = (ViewHolder) inView.getTag();
        }
        // Numbering starts at 1: position 0 shows "1 . " followed by the first staff name,
        // position 4 shows "5 . " and the fifth name.
        holder.name.setText(String.valueOf(pos + 1) + " . "+list.get(pos).getStaff_name());

        return inView;
    }

    private class ViewHolder {
        TextView name;
        CardView card;

    }
}
