/*
 * Shows class notifications, each row with a day-first date, class and section, a title and the
 * content text. The date is reformatted from getDATE1. Rows reuse a ViewHolder stored as the
 * view's tag, so all four texts are set on every getView call.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Techclassnote;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ClassNotificationAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<Techclassnote> list;
    private LayoutInflater mInflater;

    /**
     * The caller's list is kept by reference, and getCount and getView read it as it is at each
     * call.
     */
    public ClassNotificationAdapter(Context context, ArrayList<Techclassnote> list) {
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
            convertView = mInflater.inflate(R.layout.classnotilist, null);
            holder.dates = (TextView) convertView.findViewById(R.id.dates);
            holder.class_secs= (TextView) convertView.findViewById(R.id.class_secs);
            holder.hwdetail= (TextView) convertView.findViewById(R.id.hwdetail);
            holder.title= (TextView) convertView.findViewById(R.id.title);


            convertView.setTag(holder);

        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        String date =list.get(position).getDATE1();
        // DATE1 must match "yyyy-MM-dd'T'HH:mm:ss", or the parse throws. The time is dropped, so
        // "<year>-11-02T08:00:00" splits into <year>, 11 and 02 and shows as " 02-11-<year>", with
        // a leading space.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
      String date3= String.valueOf(LocalDate.parse(date,formatter));
      String[] parts=date3.split("\\-");
      String year=parts[0];
        String month=parts[1];
        String day=parts[2];
        holder.dates.setText(" "+day+"-"+month+"-"+ year);
        // Class and section are joined by a hyphen; for example, class "7" and section "B" give
        // "7-B".
        holder.class_secs.setText(list.get(position).getCLASS_N()+"-"+list.get(position).getSECTION_N());
        holder.title.setText(list.get(position).getH_TITLE());
        holder.hwdetail.setText(list.get(position).getCONTENT());

        return convertView;

    }
    /**
     * Holds the child views of one row, found once when the row is inflated and then reused from
     * the tag.
     */
    private class ViewHolder {
        TextView dates;
        TextView class_secs;
        TextView title;
        TextView hwdetail;

    }
}
