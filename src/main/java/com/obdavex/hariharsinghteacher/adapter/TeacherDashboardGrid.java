/*
 * Drives the dashboard grid: each DashBoardGridModel becomes a tile with a label and an icon drawn
 * from a drawable resource. Tiles are inflated from studentdash_icon only when no recycled view is
 * offered, and a ViewHolder kept in the tag holds the label and icon views so later calls just
 * rebind them. The position of a tile equals its index in the list, which is the position the
 * dashboard's click handler acts on.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.DashBoardGridModel;

import java.util.ArrayList;

public class TeacherDashboardGrid extends BaseAdapter {

    private Context context;
    /**
     * The tile models in display order; not copied, so the caller's list is the one shown.
     */
    private ArrayList<DashBoardGridModel> list;
    private LayoutInflater mInflater;

    public TeacherDashboardGrid(Context context, ArrayList<DashBoardGridModel> list) {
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
            inView = mInflater.inflate(R.layout.studentdash_icon, null);
            holder.itemname = (TextView) inView.findViewById(R.id.itemnames);
            holder.iconimg= (ImageView) inView.findViewById(R.id.profile_image);
            inView.setTag(holder);
        } else {
            holder = (ViewHolder) inView.getTag();
        }
        // Both label and icon are set on every call, so a recycled tile never keeps the previous
        // tile's content.
        holder.itemname.setText(list.get(pos).getName());

        // getImgs holds a drawable resource id, such as the R.drawable values the admin dashboard
        // passes in.
        holder.iconimg.setImageResource(list.get(pos).getImgs());



        return inView;
    }

    private class ViewHolder {
        TextView itemname;
        ImageView iconimg;
    }
}
