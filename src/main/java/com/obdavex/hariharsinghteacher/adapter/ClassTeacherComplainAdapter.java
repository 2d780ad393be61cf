/*
 * Adapts Techcomplaint records to list rows built from the msglistitems layout. Each row is
 * inflated once, and its TextViews and ImageView are cached in a ViewHolder stored as the view's
 * tag, so recycled rows skip the lookups. getView reformats the record's DATE1 into day-month-year
 * text. It then joins the student, class, section, subject and comment fields into one block of
 * text.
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
import com.obdavex.hariharsinghteacher.model.Techcomplaint;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ClassTeacherComplainAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<Techcomplaint> list;
    private LayoutInflater mInflater;

    public ClassTeacherComplainAdapter(Context context, ArrayList<Techcomplaint> list) {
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

            // With a null parent, the layout root's layout_ attributes are not applied, and the
            // list assigns default params.
            convertView = mInflater.inflate(R.layout.msglistitems, null);


            holder.dates = (TextView) convertView.findViewById(R.id.dates);
            holder.events = (TextView) convertView.findViewById(R.id.question);
            holder.imgs = (ImageView) convertView.findViewById(R.id.imgs);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String date="";
        // DATE1 has to fit this exact pattern; any other shape makes LocalDate.parse throw and the
        // row cannot be built.
        DateTimeFormatter FORMATTER = DateTimeFormat.forPattern(("yyyy-MM-dd'T'HH:mm:ss"));

        date=list.get(position).getDATE1();
        LocalDate DateStart= LocalDate.parse(date,FORMATTER);


        // LocalDate's text form is yyyy-MM-dd, so the three parts come out as year, month and day,
        // and are shown reordered as " dd-MM-yyyy".
        String datess[] = String.valueOf(DateStart).split("\\-");

        String year = datess[0];
        String month = datess[1];
        String day = datess[2];

        holder.dates.setText(" "+day+"-"+month+"-"+year);
        // Produces "Sname Class_n-Section:", then the subject name on a second line and the
        // comments on a third.
        holder.events.setText(list.get(position).getSname()+" "+list.get(position).getClass_n()+
                "-"+list.get(position).getSection()+":\n"+list.get(position).getSUBJECT_NAME()+
                "\n"+list.get(position).getComments());

        // The image slot is hidden on every row, but INVISIBLE rather than GONE keeps its space,
        // so the text keeps the same position as in layouts that show an image.
        holder.imgs.setVisibility(View.INVISIBLE);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across list changes.
        return position;
    }

    private class ViewHolder {
        TextView dates,events;
        ImageView imgs;

    }
}
