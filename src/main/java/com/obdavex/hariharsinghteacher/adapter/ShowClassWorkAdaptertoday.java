/*
 * Feeds a RecyclerView with one card per Techclasswork entry, showing its text, class-section
 * pair, subject, title, a reformatted date and an "Attachment" label when the entry has a file
 * name. Tapping that label asks AppStatus whether the device is online. If it is, a centered
 * dialog opens in which Glide loads the file from ApiUrl.url plus the file name. The list sits in
 * a static field, so binding, counting and the popup all read whatever list the latest constructor
 * call stored.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Techclasswork;
import com.obdavex.hariharsinghteacher.network.AppStatus;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ShowClassWorkAdaptertoday extends RecyclerView.Adapter<ShowClassWorkAdaptertoday.MyViewHolder>{
    public static String detail;
    public static int pos1;
    private LayoutInflater inflater;
    Context ctx;


    /**
     * Static, so every instance of this adapter shares one list. Each constructor call replaces
     * it, and the popup looks up the tapped row in it by index when the tap happens.
     */
    public static ArrayList<Techclasswork> editModelArrayList;

    /**
     * Caches an inflater built from ctx for onCreateViewHolder. ctx itself is kept for the
     * connectivity check, the toast, the dialog and Glide.
     */
    public ShowClassWorkAdaptertoday(Context ctx, ArrayList<Techclasswork> editModelArrayList){

        inflater = LayoutInflater.from(ctx);
        this.editModelArrayList = editModelArrayList;
        this.ctx=ctx;

    }

    @Override
    public ShowClassWorkAdaptertoday.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.homeworkitemsh, parent, false);
        ShowClassWorkAdaptertoday.MyViewHolder holder = new ShowClassWorkAdaptertoday.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShowClassWorkAdaptertoday.MyViewHolder holder, final int position) {

        holder.editText.setText(editModelArrayList.get(position).getT1());

        // Joins class and section with a hyphen. If either getter returns null, string
        // concatenation shows it as the text "null".
        holder.class_sec.setText(editModelArrayList.get(position).getCLASS_N() + "-" + editModelArrayList.get(position).getSECTION_N());
        holder.subs.setText(editModelArrayList.get(position).getSUBJECT_NAME());
        holder.title.setText(editModelArrayList.get(position).getH_TITLE());
        // The stored date must match this pattern exactly, including the literal T and the
        // seconds. Otherwise Joda throws IllegalArgumentException, which is not caught here, so
        // binding that row fails.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        // LocalDate keeps only the date part, and its string form is yyyy-MM-dd. A value shaped
        // yyyy-MM-ddTHH:mm:ss therefore splits into exactly three hyphen-separated parts.
        LocalDate jodatime =  LocalDate.parse(editModelArrayList.get(position).getDATE1(), formatter);
        String date = String.valueOf(jodatime);

        // reorder yyyy-MM-dd as dd-MM-yyyy
        String[] separated = date.split("\\-");
        String year = separated[0];
        String month = separated[1];
        String day = separated[2];

        // Parts [yyyy, MM, dd] are shown as dd-MM-yyyy, with no label in front.
        holder.datess.setText( day+"-"+month+"-"+year);



        // Only a null file name hides the label; an empty string still counts as an attachment.
        // INVISIBLE rather than GONE keeps the row's height the same whether or not there is an
        // attachment.
        if (editModelArrayList.get(position).getFile_name() == null) {

            holder.imagename.setText("");
            holder.imagename.setVisibility(View.INVISIBLE);
        } else
        {

            holder.imagename.setText("Attachment");
            holder.imagename.setVisibility(View.VISIBLE);

            holder.imagename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the final position from bind time. That index is
                    // stored in pos and handed to the popup.
                    pos = position;

                    // Without a connection no image is requested, and only a short toast appears.
                    boolean nwstatus = AppStatus.getInstance(ctx).isOnline();
                    if (nwstatus) {

                        ShowPopupImage(pos);
                    } else {
                        Toast.makeText(ctx, "Please Connect With Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }


        Log.d("print", "yes");

    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so the count follows whichever list the most recent
        // constructor stored.
        return editModelArrayList.size();
    }


    /**
     * Finds each child view once per inflated row, so later binds only set text and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView editText,imagename,title,class_sec,subs,datess;

        public MyViewHolder(View itemView) {
            super(itemView);
            editText = (TextView) itemView.findViewById(R.id.hwdetail);
            title = (TextView) itemView.findViewById(R.id.hwtitle);
            class_sec=(TextView)itemView.findViewById(R.id.class_secs);
            imagename=(TextView)itemView.findViewById(R.id.imagename);
            subs=(TextView)itemView.findViewById(R.id.class_subj);
            datess=(TextView)itemView.findViewById(R.id.datess);


        }

    }

    public int pos;

    /**
     * Builds a dialog around R.layout.popshowimage and loads the chosen row's attachment into its
     * ImageView. The row is looked up in the static list by index when this runs.
     */
    private void ShowPopupImage(int position) {
        try {
            LayoutInflater inflater1 = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);

            View layout = inflater1.inflate(R.layout.popshowimage, null);

            final AlertDialog dialog = dialogBuilder.create();
            // Keeps the soft keyboard hidden while the dialog is up. The zero spacing makes the
            // inflated layout sit in the dialog without extra padding.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layout, 0, 0, 0, 0);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Gravity is set on the window's attribute object to center the dialog on screen.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

            wmlp.gravity = Gravity.CENTER;

            ImageView ibView = (ImageView) layout.findViewById(R.id.abm);

            // Glide shows a half-size thumbnail first, scales the full image to 800 by 800 pixels
            // and cross-fades it in. It caches both the source and the resized result on disk, so
            // reopening the same file can be served from the cache.
            Glide.with(ctx)
                    .load(ApiUrl.url + editModelArrayList.get(position).getFile_name())
                    .thumbnail(0.5f)
                    .override(800, 800)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ibView);

            ibView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                }

            });


            dialogBuilder.setView(layout);
            dialog.show();


        } catch (Exception e) {

            // Any exception while building or showing the dialog is only printed. If it happens
            // before show(), the tap then has no visible effect.
            e.printStackTrace();
        }

    }
}
