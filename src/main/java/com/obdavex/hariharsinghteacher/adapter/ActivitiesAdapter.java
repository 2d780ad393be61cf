/*
 * Feeds a list of Classact items to a list view, giving each item one activities_items row with a
 * date, an activity and a remark. getView inflates a row only when no recycled one is passed in,
 * and caches its TextViews in a ViewHolder kept as the view's tag. The date is parsed from a
 * timestamp and shown in LocalDate's own yyyy-MM-dd form. Rows at even positions get pale yellow
 * text.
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
import com.obdavex.hariharsinghteacher.model.Classact;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ActivitiesAdapter extends BaseAdapter {
    //    lists
    public ArrayList<Classact> list;
    private Context context;
    private LayoutInflater mInflater;

    public ActivitiesAdapter(Context c, ArrayList<Classact> list1) {
        context = c;
        list = list1;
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

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activities_items, null);
            holder.dates = (TextView) convertView.findViewById(R.id.dates);
            holder.events = (TextView) convertView.findViewById(R.id.events);
            holder.remarks = (TextView) convertView.findViewById(R.id.remarks);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        // getAct_date must match the pattern, time part included, or Joda's
        // IllegalArgumentException leaves getView.
        LocalDate jodatime = LocalDate.parse(list.get(position).getAct_date(), fmt);
        // String.valueOf gives the ISO calendar date without the time, so the displayed text is
        // year first.
        String dt = String.valueOf(jodatime);

        holder.dates.setText(dt);
        holder.events.setText(list.get(position).getActivity());
        holder.remarks.setText(list.get(position).getRemark());

        // Only even positions, counting from 0, are recoloured.
        if (position % 2 == 0) {
            holder.dates.setTextColor(Color.parseColor("#FFFF99"));
            holder.events.setTextColor(Color.parseColor("#FFFF99"));
            holder.remarks.setTextColor(Color.parseColor("#FFFF99"));
        }


        return convertView;

    }


    private class ViewHolder {
        TextView dates;
        TextView events;
        TextView remarks;

    }


}
