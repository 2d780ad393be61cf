/*
 * Backs a ListView of Teacherleave records: each row shows the leave's start and end dates, the
 * reason, the submission date, and tints the reason and two layout strips by the record's type
 * code. getView inflates the leavealist layout only when no view is passed in for reuse. It keeps
 * the looked-up child views in a ViewHolder stored as the view's tag, so reused rows skip
 * findViewById. The list is held by reference in a public field, so getCount and getItem reflect
 * whatever the caller does to it.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Teacherleave;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LeaveListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    public ArrayList<Teacherleave> list;
    private Context context;

    public LeaveListAdapter(Context context, ArrayList<Teacherleave> list) {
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
        // The row id is just the position, so ids change whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LeaveListAdapter.ViewHolder holder;

        if (view == null) {
            holder = new LeaveListAdapter.ViewHolder();

            view = mInflater.inflate( R.layout.leavealist, null );
            holder.dates=(TextView)view.findViewById( R.id.dates );
            holder.remk=(TextView)view.findViewById( R.id.reason );
            holder.subdate=(TextView)view.findViewById( R.id.subdat );
            holder.t1=(LinearLayout) view.findViewById( R.id.t1 );
            holder.t2=(LinearLayout)view.findViewById( R.id.t2 );

            // Storing the holder as the tag is what lets the else branch recover the child views
            // of a reused row.
            view.setTag(holder);
        } else {
            holder = (LeaveListAdapter.ViewHolder) view.getTag();
        }

        // Timestamps must match this pattern exactly, date, a literal T, then hours, minutes and
        // seconds; a value that does not match makes parse throw, and nothing here catches it.
        // Only the date part is kept.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

        String y1,m1,d1,y2,m2,d2;

        // LocalDate's string form is year-month-day, so splitting on the hyphen gives year, month
        // and day at indexes 0, 1 and 2, which are then reordered to day-month-year for display.
        String parsedDate = String.valueOf(LocalDate.parse(list.get(position).getDATE1(), formatter));
        String [] arr=parsedDate.split("\\-");
        y1=arr[0];
        m1=arr[1];
        d1=arr[2];
        String parsedDate1 = String.valueOf(LocalDate.parse(list.get(position).getDATE2(), formatter));
        String [] arr1=parsedDate1.split("\\-");
        y2=arr1[0];
        m2=arr1[1];
        d2=arr1[2];
        // Both dates share one line: the start date, the word To, then the end date, each written
        // day-month-year.
        holder.dates.setText("Date: "+d1+"-"+m1+"-"+y1+" To "+d2+"-"+m2+"-"+y2);
        holder.remk.setText(list.get(position).getREASON());

        String parsedDate2 = String.valueOf(LocalDate.parse(list.get(position).getSUBDATE(), formatter));
        String [] arr2=parsedDate2.split("\\-");
        String y3=arr2[0];
        String m3=arr2[1];
        String d3=arr2[2];
        holder.subdate.setText("Date: "+d3+"-"+m3+"-"+y3);
        // Types "2", "3" and "1" each apply one color to the reason background and both strips and
        // make the reason text white. Any other value sets no color, so the views keep whatever
        // colors they already had. equals is called on getType(), so a null type throws.
        if(list.get(position).getType().equals( "2" )){
            holder.remk.setBackgroundColor( Color.parseColor( "#228B22" ) );
            holder.t1.setBackgroundColor( Color.parseColor( "#228B22" ) );
            holder.t2.setBackgroundColor( Color.parseColor( "#228B22" ) );
            holder.remk.setTextColor( Color.parseColor( "#ffffff" ) );

        }else if(list.get(position).getType().equals( "3" )){
            holder.remk.setBackgroundColor( Color.parseColor( "#ff0000" ) );
            holder.t1.setBackgroundColor( Color.parseColor( "#ff0000" ) );
            holder.t2.setBackgroundColor( Color.parseColor( "#ff0000" ) );
            holder.remk.setTextColor( Color.parseColor( "#ffffff" ) );
        }else if(list.get(position).getType().equals( "1" ))
        {
            holder.remk.setBackgroundColor( Color.parseColor( "#FF7A01" ) );
            holder.t1.setBackgroundColor( Color.parseColor( "#FF7A01" ) );
            holder.t2.setBackgroundColor( Color.parseColor( "#FF7A01" ) );
            holder.remk.setTextColor( Color.parseColor( "#ffffff" ) );

        }

        return view;
    }

    private class ViewHolder {
        TextView dates;
        TextView remk;
        TextView subdate;
        LinearLayout t1;
        LinearLayout t2;
    }
}
