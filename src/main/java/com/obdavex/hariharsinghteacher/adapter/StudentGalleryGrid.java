/*
 * Backs a gallery grid of Photoalbum entries, each cell showing the album name and a picture
 * fetched over the network. getView inflates a studentgalleryitem cell or reuses a recycled one
 * through the ViewHolder in its tag, sets the name, turns the entry's stored picture path into a
 * full URL and hands that to Picasso, which loads it into the cell's ImageView.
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
import com.obdavex.hariharsinghteacher.model.Photoalbum;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StudentGalleryGrid extends BaseAdapter {

    /**
     * Kept by reference; the grid's count and cells always come from this list as it is at call
     * time.
     */
    private List<Photoalbum> list;
    private Context context;
    private LayoutInflater mInflater;

    public StudentGalleryGrid(Context context, List<Photoalbum> list) {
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
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(final int pos, View inView, ViewGroup parent) {
        ViewHolder holder = null;
        if (inView == null) {
            holder = new ViewHolder();
            inView = mInflater.inflate(R.layout.studentgalleryitem, null);
            holder.name = (TextView) inView.findViewById(R.id.imagename);
            holder.studentImage= (ImageView) inView.findViewById(R.id.imageshow);
            inView.setTag(holder);
        } else {
            holder = (ViewHolder) inView.getTag();
        }
        holder.name.setText(list.get(pos).getANAME());
        // The "~" prefix is replaced with the gallery base URL and spaces with %20. Example:
        // "~/photos/day one.jpg" becomes gimgurl followed by "/photos/day%20one.jpg". Both
        // patterns are literal characters in regex terms.
        String url2 = list.get(pos).getAPICS().replaceAll("~", ApiUrl.gimgurl).replaceAll(" ", "%20");

        // The image is scaled to 196 by 175 pixels before it is shown; loading happens through
        // Picasso, not on this call.
        Picasso.with(context)
                .load(url2).resize(196,175)
                .into(holder.studentImage);


        return inView;
    }

    private class ViewHolder {
        TextView name;
        ImageView studentImage;
    }
}
