/*
 * Backs a ListView of Techremarks entries, each row showing a day-month-year date, the subject
 * name and the remark text from getT1. getView inflates activities_items only when no reusable
 * view arrives and caches the three text views in a ViewHolder on the view's tag. Rows at even
 * positions also get a fixed text color on all three fields.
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
import com.obdavex.hariharsinghteacher.model.Techremarks;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RemarkAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    public ArrayList<Techremarks> list;
     private Context context;

    public RemarkAdapter(Context context, ArrayList<Techremarks> list) {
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
        return list.get( i );
    }

    @Override
    public long getItemId(int i) {
        // Position is returned as the id.
        return i;

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();

            view = mInflater.inflate( R.layout.activities_items, null );
            holder.dates=(TextView)view.findViewById( R.id.dates );
            holder.events=(TextView)view.findViewById( R.id.events );
            holder.remarks=(TextView)view.findViewById( R.id.remarks );


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Dates must match this pattern exactly, including the literal T and a time part; a
        // mismatch makes parse throw and nothing here catches it. Only the date portion survives.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

        // LocalDate's string form is year-month-day, so the split yields year, month and day at
        // indexes 0 to 2, shown reordered as day-month-year.
        String parsedDate = String.valueOf(LocalDate.parse(list.get(position).getDATE1(), formatter));
        String [] arr=parsedDate.split("\\-");
        String y=arr[0];
        String m=arr[1];
        String d=arr[2];
        holder.dates.setText(d+"-"+m+"-"+y);
        holder.events.setText(list.get(position).getSUBJECT_NAME());
        holder.remarks.setText(list.get(position).getT1());
        // Even positions 0, 2, 4 and so on get the color on all three fields; odd positions set no
        // color, so a reused view keeps whatever color it had.
        if(position%2==0){

            holder.dates.setTextColor( Color.parseColor( "#FFFF99" ) );
            holder.events.setTextColor( Color.parseColor( "#FFFF99" ) );
            holder.remarks.setTextColor( Color.parseColor( "#FFFF99" ) );
        }
        return view;
    }

    private class ViewHolder {
        TextView dates;
        TextView events;
        TextView remarks;
    }
}
