/*
 * Feeds a list view with class notifications, one row per Studenclassnote, using the classnotilist
 * layout. getView inflates a row only when no recycled view is passed in, and keeps its four
 * TextViews in a ViewHolder stored as the view's tag. Each row shows the item's date, title and
 * content. The class-section text comes from static fields on ClassNotificationPrincipal, not from
 * the item, so those fields must be set before the list draws.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Studenclassnote;
import com.obdavex.hariharsinghteacher.principal.ClassNotificationPrincipal;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ClassNotificationPrincipalAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, so getCount and getView always read the caller's current
     * list; changes appear once the adapter is told the data changed.
     */
    public ArrayList<Studenclassnote> list;
    private LayoutInflater mInflater;

    public ClassNotificationPrincipalAdapter(Context context, ArrayList<Studenclassnote> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {



        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            // Inflating with a null parent drops the layout root's own layout_ attributes, and the
            // list gives the row its default params instead.
            convertView = mInflater.inflate(R.layout.classnotilist, null);


            holder.dates = (TextView) convertView.findViewById(R.id.dates);
            holder.class_secs = (TextView) convertView.findViewById(R.id.class_secs);
            holder.hwdetail = (TextView) convertView.findViewById(R.id.hwdetail);
            holder.title = (TextView) convertView.findViewById(R.id.title);


            convertView.setTag(holder);

        } else {
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // are skipped.
            holder = (ViewHolder) convertView.getTag();
        }

        String date="";
        // DATE1 must match this pattern exactly, including the literal T and the seconds; other
        // text makes LocalDate.parse throw while the row is being drawn.
        DateTimeFormatter FORMATTER = DateTimeFormat.forPattern(("yyyy-MM-dd'T'HH:mm:ss"));

        date=list.get(position).getDATE1();
        LocalDate DateStart= LocalDate.parse(date,FORMATTER);


        // LocalDate prints as yyyy-MM-dd, so splitting on '-' gives year, month and day in that
        // order; they are rejoined day first with a leading space, as " dd-MM-yyyy".
        String datess[] = String.valueOf(DateStart).split("\\-");

        String year = datess[0];
        String month = datess[1];
        String day = datess[2];

        holder.dates.setText(" "+day+"-"+month+"-"+year);
        // Every row gets the same class-section text, whatever the item holds.
        holder.class_secs.setText(ClassNotificationPrincipal.sscls+"-"+ClassNotificationPrincipal.sstd);
        holder.title.setText(list.get(position).getH_TITLE());
        holder.hwdetail.setText(list.get(position).getCONTENT());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

    private class ViewHolder {
        TextView dates,class_secs,hwdetail,title;

    }
}
