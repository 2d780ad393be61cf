/*
 * Turns a list of Allsection records into rows for an adapter-backed view, each row showing one
 * record's section text in the monthname layout. For each visible position the view calls getView,
 * which either inflates a fresh row and stores a ViewHolder with its TextView as the row's tag, or
 * reuses a recycled row and reads the holder back from that tag, so the TextView is looked up only
 * once per row.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Allsection;

import java.util.ArrayList;

public class StSecAdapter extends BaseAdapter {

    /**
     * Public and held by reference, not copied, so changes to this list by its owner change what
     * the rows show when the view next redraws.
     */
    public ArrayList<Allsection> list;
    private Context context;
    private LayoutInflater mInflater;

    public StSecAdapter(Context context, ArrayList<Allsection> list) {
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
        // The id is simply the position, so it is not stable if the list is reordered.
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
        holder.name.setText(list.get(pos).getSection());

        return inView;
    }

    private class ViewHolder {
        TextView name;
    }
}
