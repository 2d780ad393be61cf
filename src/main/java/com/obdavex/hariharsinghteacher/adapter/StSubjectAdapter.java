/*
 * Fills an adapter-backed view with the subjects in a list of Staffsubject records, one row each,
 * using the same monthname row layout as the section and student lists. Rows are inflated once and
 * then recycled: the ViewHolder stored in the row's tag keeps the TextView, and each call only
 * sets the subject text for the requested position.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Staffsubject;

import java.util.ArrayList;

public class StSubjectAdapter extends BaseAdapter {

    /**
     * Public and kept by reference; changes the owner makes here are what the rows display.
     */
    public ArrayList<Staffsubject> list;
    private Context context;
    private LayoutInflater mInflater;

    public StSubjectAdapter(Context context, ArrayList<Staffsubject> list) {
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
            inView = mInflater.inflate(R.layout.monthname, null);
            holder.name = (TextView) inView.findViewById(R.id.monthname);
            inView.setTag(holder);
        } else {
            holder = (ViewHolder) inView.getTag();
        }
        // Reads the subject through getS_subject for this position.
        holder.name.setText(list.get(pos).getS_subject());

        return inView;
    }

    private class ViewHolder {
        TextView name;
    }
}
