/*
 * Shows a list of StudentListGroup records as rows in the monthname layout, one name per row.
 * getView inflates a row only when the view hands in no recycled one, caching the row's TextView
 * in a ViewHolder kept as the row's tag; a recycled row reuses that holder and only its text is
 * replaced.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.StudentListGroup;

import java.util.ArrayList;

public class StStudentAdapter extends BaseAdapter {

    /**
     * Public and not copied, so the caller's list and this adapter's rows stay the same data.
     */
    public ArrayList<StudentListGroup> list;
    private Context context;
    private LayoutInflater mInflater;

    public StStudentAdapter(Context context, ArrayList<StudentListGroup> list) {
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
        // The text is set on every call, which overwrites whatever a recycled row showed before.
        holder.name.setText(list.get(pos).getName());

        return inView;
    }

    private class ViewHolder {
        TextView name;
    }
}
