/*
 * Supplies the rows of a message list built from Msgtoteacher items. Each row shows the date
 * rewritten as day-month-year, then a heading of sender name, class and section followed by the
 * message text, and an optional picture that Glide fetches from the server's "chatmsg/" path.
 * Tapping the picture passes that same URL to downloadFile, which starts two separate downloads of
 * it. Every callback reads the public list by position, so changes to that list appear only when
 * the adapter is refreshed.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Msgtoteacher;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.FileDownload;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DoubtAdapters extends BaseAdapter {
    /**
     * Public and read by position on every call, so getCount, getItem and getView all depend on
     * this one list.
     */
    public ArrayList<Msgtoteacher> list;
    private LayoutInflater mInflater;
    private Context context;

    public DoubtAdapters(Context context,
                         ArrayList<Msgtoteacher> list) {
        this.context=context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as a tag, so findViewById runs only once
        // for each inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.msglistitems, null);

            viewHolder.dates = (TextView) convertView
                    .findViewById(R.id.dates);
            viewHolder.events = (TextView) convertView
                    .findViewById(R.id.question);
            viewHolder.imgs=(ImageView)convertView.findViewById(R.id.imgs);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The stored date must match this pattern exactly, with a literal 'T' between date and
        // time, or parse throws and the row cannot be built.
        DateTimeFormatter parser1 = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        LocalDate dt1= LocalDate.parse(list.get(position).getDates(), parser1);
        // LocalDate.toString gives year-month-day joined by '-', so splitting on '-' yields year,
        // month and day in that order. They are then rejoined as " day-month-year", with a leading
        // space.
        String date1=""+dt1;
        String[] dateav1=date1.split("\\-");
        String years= dateav1[0];
        String month= dateav1[1];
        String day=dateav1[2];
        String sdatea=" "+day+"-"+month+"-"+years;
        viewHolder.dates.setText(sdatea);
        // The heading reads name, space, class, '-', section and ':', and the message content
        // follows on a new line.
        viewHolder.events.setText(list.get(position)
                .getSname()+" "+list.get(position).getClass_n()+"-"+
                list.get(position).getSection()+":"+"\n"+list.get(position).getContent());

        // A null image name or the marker "-" means there is no picture. INVISIBLE still keeps the
        // image's space in the layout.
        if(list.get(position).getAnimg()==null || list.get(position).getAnimg().equals("-") ){
            viewHolder.imgs.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.imgs.setVisibility(View.VISIBLE);
            // Glide first shows a half-size thumbnail, scales the request to 500 by 700, and
            // caches both the source and the resized result on disk.
            Glide.with(context)
                    .load(ApiUrl.urls+"chatmsg/"+list.get(position)
                            .getAnimg())
                    .thumbnail(0.5f)
                    .override(500,700)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.imgs);
        }

        // The listener is set again on every bind, so a recycled row's image always uses the
        // position it is currently showing.
        viewHolder.imgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadFile(ApiUrl.urls+"chatmsg/"+list.get(position)
                        .getAnimg());
            }
        });
        return convertView;
    }

    /**
     * Hands the URL to DownloadManager, which saves into the app's external Downloads folder. Then
     * it fetches the same URL again on a new thread and writes it to School_App under external
     * storage. Any IOException is only printed.
     */
    public void downloadFile(String url){
        try {
            DownloadManager down = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // A malformed URL throws MalformedURLException, an IOException, here, before anything
            // is enqueued.
            URL link = new URL(url);

            Uri Download_Uri = Uri.parse(url);

            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

            // The name is everything after the last '/'. For example ".../chatmsg/a.jpg" gives
            // "a.jpg", and a URL with no '/' is used whole.
            String filename = url.substring( url.lastIndexOf('/') + 1, url.length() );

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, filename);
            down.enqueue(request);

            File file = new File(Environment.getExternalStorageDirectory()+"/School_App/"+filename);

            FileDownload.saveInBackground(link, file);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is simply its position.
        return arg0;
    }

    /**
     * Caches the row's views so that getView can rebind them without searching again.
     */
    private class ViewHolder {
        TextView dates,events;
        ImageView imgs;

    }

}
