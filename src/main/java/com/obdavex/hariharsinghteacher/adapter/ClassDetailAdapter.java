/*
 * Lists homework entries, one row each, showing the class, the section and the subject name in
 * three text views. The view ids read dates, events and remarks, but those views hold these three
 * values. Rows reuse a ViewHolder stored as the view's tag, and the text is set again on every
 * call.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Homeworklist;

import java.util.ArrayList;

public class ClassDetailAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<Homeworklist> list;
    private LayoutInflater mInflater;

    /**
     * The caller's list is kept by reference, so getCount and getView read its current contents.
     */
    public ClassDetailAdapter(Context context, ArrayList<Homeworklist> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activities_items, null);
            holder.dates = (TextView) convertView.findViewById(R.id.dates);
            holder.events = (TextView) convertView.findViewById(R.id.events);
            holder.remarks = (TextView) convertView.findViewById(R.id.remarks);


            convertView.setTag(holder);

        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // dates, events and remarks receive the class, the section and the subject name, in that
        // order.
        holder.dates.setText(list.get(position).getSt_class());
        holder.events.setText(list.get(position).getSt_section());
        holder.remarks.setText(list.get(position).getSubjectname());


        // Even positions (0, 2, 4 and so on) set all three texts to #FFFF99. Odd positions set no
        // text color in this method.
        if(position%2==0){
            holder.dates.setTextColor(Color.parseColor("#FFFF99"));
            holder.events.setTextColor(Color.parseColor("#FFFF99"));
            holder.remarks.setTextColor(Color.parseColor("#FFFF99"));
        }
        return convertView;

    }
    /**
     * Holds the three child views of a row, found once when the row is inflated.
     */
    private class ViewHolder {
        TextView dates;
        TextView events;
        TextView remarks;
    }
}
