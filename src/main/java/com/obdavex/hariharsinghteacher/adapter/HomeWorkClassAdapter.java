/*
 * Lists Homeclass entries as plain text rows, each showing the class name and section name
 * separated by a space. Views are inflated once and reused through a tag holder. The public list
 * backs count and item lookups, and each row's id is its position.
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
import com.obdavex.hariharsinghteacher.model.Homeclass;

import java.util.ArrayList;

public class HomeWorkClassAdapter extends BaseAdapter {
    public ArrayList<Homeclass> list;
    private LayoutInflater mInflater;
    private Context context;
    public HomeWorkClassAdapter(Context context, ArrayList<Homeclass> list) {
        this.context=context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated without a parent, and recycled rows bring their holder back from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.sectionandclasslist, null);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.stdname);
            viewHolder.card = (CardView) convertView
                    .findViewById(R.id.backs);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The text shows class, then a space, then section, for example "5 A".
        viewHolder.name.setText(list.get(position).getClass_n()+" "+list.get(position)
                .getSection_n());

        return convertView;
    }




    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    private class ViewHolder {
        TextView name;
        CardView card;

    }

}
