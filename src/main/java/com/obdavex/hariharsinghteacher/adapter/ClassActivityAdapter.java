/*
 * Shows a list of class activities, each row with a name, optional detail text, a day-first date
 * and a picture that Glide loads from the server. Rows reuse a ViewHolder kept as the view's tag,
 * so every field and the detail's visibility are set again on each getView call.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Classactiv;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ClassActivityAdapter extends BaseAdapter {
    private Context context;
    /**
     * This list is public and held by reference, so getCount and getView read whatever items it
     * holds at the time of the call.
     */
    public ArrayList<Classactiv> list;
    private LayoutInflater mInflater;

    public ClassActivityAdapter(Context context, ArrayList<Classactiv> list) {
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
            convertView = mInflater.inflate(R.layout.classactivity, null);
            holder.actname = (TextView) convertView.findViewById(R.id.actname);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.subdat = (TextView) convertView.findViewById(R.id.subdat);
            holder.actp= (ImageView) convertView.findViewById(R.id.actp);



            convertView.setTag(holder);

        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A detail of exactly "-" means there is none. The text is then made INVISIBLE, which
        // keeps its space in the layout. VISIBLE is set back in the other case, because the view
        // may be recycled from a hidden row.
        if ( list.get(position).getDETAIL().equals("-")){
            holder.detail.setVisibility(View.INVISIBLE);
        }
        else {
            holder.detail.setVisibility(View.VISIBLE);
            holder.detail.setText(list.get(position).getDETAIL());
        }
        String date =list.get(position).getADATE();
        // ADATE must match "yyyy-MM-dd'T'HH:mm:ss", or Joda's parse throws. LocalDate drops the
        // time and prints as yyyy-MM-dd, so "<year>-07-04T09:30:00" splits into <year>, 07 and 04
        // and shows as "04-07-<year>".
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        String date3= String.valueOf(LocalDate.parse(date,formatter));
        String[] parts=date3.split("\\-");
        String year=parts[0];
        String month=parts[1];
        String day=parts[2];
        holder.actname.setText(list.get(position).getACT_NAME());
        holder.subdat.setText(day+"-"+month+"-"+year);
        // The image path is ApiUrl.urls plus "act/" plus the file name. A half-size thumbnail shows
        // first, and the result is capped at 500x700 and cached on disk.
        Glide.with(context)
                .load(ApiUrl.urls +"act/"+list.get(position).getAIMG1())
                .thumbnail(0.5f)
                .override(500,700)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.actp);

        return convertView;

    }
    /**
     * Holds the child views of one row, kept as the row's tag so that a reused row avoids
     * findViewById.
     */
    private class ViewHolder {
        TextView actname;
        TextView detail;
        TextView subdat;
        TextView noofdays;
        ImageView actp;
    }
}
