/*
 * Builds rows from the msglistitem layout for Msgtoteacherss messages, each showing a date, the
 * question with its COMP_ID, and the reply labelled "You". Each row also has up to two images:
 * Animg goes into imgs and Ansimg into aimgs. Widgets are cached in a ViewHolder kept in the row's
 * tag, so only the binding runs again for recycled rows. Images load through Glide from
 * ApiUrl.urls plus "chatmsg/" and the stored file name.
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
import com.obdavex.hariharsinghteacher.model.Msgtoteacherss;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DoubtAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<Msgtoteacherss> list;
    private LayoutInflater mInflater;

    public DoubtAdapter(Context context, ArrayList<Msgtoteacherss> list) {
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

            // Inflating with a null parent means the layout root's layout_ attributes are ignored,
            // and the list applies its default params.
            convertView = mInflater.inflate(R.layout.msglistitem, null);


            holder.dates = (TextView) convertView.findViewById(R.id.dates);
            holder.events = (TextView) convertView.findViewById(R.id.question);
            holder.remarks = (TextView) convertView.findViewById(R.id.answer);
            holder.imgs=(ImageView)convertView.findViewById(R.id.imgs)  ;
            holder.aimgs=(ImageView)convertView.findViewById(R.id.aimgs);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String date="";
        // getDates must fit this exact pattern; other text makes LocalDate.parse throw while the
        // row is built.
        DateTimeFormatter FORMATTER = DateTimeFormat.forPattern(("yyyy-MM-dd'T'HH:mm:ss"));

        date=list.get(position).getDates();
        LocalDate DateStart= LocalDate.parse(date,FORMATTER);


        // LocalDate's string is yyyy-MM-dd, so the split gives year, month and day, and they are
        // shown as " dd-MM-yyyy" with a leading space.
        String datess[] = String.valueOf(DateStart).split("\\-");

        String year = datess[0];
        String month = datess[1];
        String day = datess[2];

        holder.dates.setText(" "+day+"-"+month+"-"+year);
        // The question is prefixed with COMP_ID and a colon, with the content on the next line;
        // the answer below is labelled "You".
        holder.events.setText(list.get(position).getCOMP_ID()+" :\n"+list.get(position).getContent());
        holder.remarks.setText("You :\n"+list.get(position).getAns());

        // An image is loaded only when the name is non-null and not "-", so "-" stands for no
        // image, just as null does.
        if(list.get(position).getAnimg()!=null&&!list.get(position).getAnimg().equals("-")) {
            holder.imgs.setVisibility(View.VISIBLE);
            // Glide first shows a half-size thumbnail, limits the decode to 500x700, fades the
            // image in, and caches it on disk for later rows.
            Glide.with(context)
                    .load(ApiUrl.urls+"chatmsg/"+list.get(position).getAnimg())
                    .thumbnail(0.5f)
                    .override(500,700)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgs);
        }
        else
        {
            // INVISIBLE keeps the slot's space, so rows with and without an image keep the same
            // layout.
            holder.imgs.setVisibility(View.INVISIBLE);
        }

        // Same rule as the first image: null or "-" means no reply image.
        if(list.get(position).getAnsimg()!=null&&!list.get(position).getAnsimg().equals("-")) {
            holder.aimgs.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ApiUrl.urls+"chatmsg/"+list.get(position).getAnsimg())
                    .thumbnail(0.5f)
                    .override(500,700)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.aimgs);
        }
        else
        {
            // Hidden but still taking space, which keeps the answer text in place whether or not
            // an image is shown.
            holder.aimgs.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions only and shift when items are added or removed.
        return position;
    }

    private class ViewHolder {
        TextView dates,events,remarks;
        ImageView imgs,aimgs;

    }
}
