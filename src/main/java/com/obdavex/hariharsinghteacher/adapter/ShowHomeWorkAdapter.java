/*
 * Binds Techhomework entries into RecyclerView rows inflated from homeworkitemshs, filling text,
 * class-section, subject, title and a date prefixed with "Date: ". Entries with a file name get an
 * "Attachment" label. Tapping it checks connectivity through AppStatus and, when online, opens a
 * centered dialog where Glide fetches ApiUrl.url plus the file name. One static list backs
 * binding, counting and the popup, and each new adapter instance replaces it.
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
import com.obdavex.hariharsinghteacher.model.Techhomework;
import com.obdavex.hariharsinghteacher.network.AppStatus;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ShowHomeWorkAdapter extends RecyclerView.Adapter<ShowHomeWorkAdapter.MyViewHolder>{
    public static String detail;
    private LayoutInflater inflater;
     Context ctx;
    public static int pos1;
    /**
     * Shared by all instances because it is static. The constructor overwrites it, and the popup
     * reads the tapped row from it by index at tap time.
     */
    public static ArrayList<Techhomework> editModelArrayList;

    /**
     * Keeps an inflater for creating rows, plus ctx for the connectivity check, toast, dialog and
     * Glide requests.
     */
    public ShowHomeWorkAdapter(Context ctx, ArrayList<Techhomework> editModelArrayList){

        inflater = LayoutInflater.from(ctx);
     this.editModelArrayList = editModelArrayList;
       this.ctx=ctx;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.homeworkitemshs, parent, false);
        ShowHomeWorkAdapter.MyViewHolder holder = new ShowHomeWorkAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShowHomeWorkAdapter.MyViewHolder holder, final int position) {

        holder.editText.setText(editModelArrayList.get(position).getT1());

        // Shows class and section as one hyphen-joined string. A null getter result appears as the
        // literal text "null".
        holder.class_sec.setText(editModelArrayList.get(position).getCLASS_N()+"-"+editModelArrayList.get(position).getSECTION_N());
        holder.subs.setText(editModelArrayList.get(position).getSUBJECT_NAME());
        holder.title.setText(editModelArrayList.get(position).getH_TITLE());
        // DATE1 must match yyyy-MM-dd'T'HH:mm:ss exactly. A mismatch makes Joda throw
        // IllegalArgumentException, which nothing here catches.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        // Parsing into LocalDate discards the time, and String.valueOf then gives yyyy-MM-dd.
        // Splitting on hyphens therefore yields year, month and day in that order.
        LocalDate jodatime =  LocalDate.parse(editModelArrayList.get(position).getDATE1(), formatter);
        String date = String.valueOf(jodatime);

        // reorder yyyy-MM-dd as dd-MM-yyyy
        String[] separated = date.split("\\-");
        String year = separated[0];
        String month = separated[1];
        String day = separated[2];

        // Parts [yyyy, MM, dd] become "Date: dd-MM-yyyy". The prefix is what sets this adapter's
        // date text apart from the today variant.
        holder.datess.setText("Date: " + day+"-"+month+"-"+year);



        // Only null hides the label; an empty file name still shows "Attachment". INVISIBLE keeps
        // the space reserved, so rows line up with or without an attachment.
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
                    // position is final, so the listener remembers the row index from bind time.
                    // It is stored in pos before being passed to the popup.
                    pos = position;

                    // When AppStatus reports no connection, no image load starts and a short toast
                    // asks for internet.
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
        // Reads the static list, so the count reflects the list stored by the latest constructor.
        return editModelArrayList.size();
    }


    /**
     * Resolves the six TextViews once when a row is inflated. Each bind then only writes into
     * them.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder {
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
     * Inflates popshowimage into a dialog and loads the attachment of the row at this index, read
     * from the static list at call time.
     */
    private void ShowPopupImage(int position) {
        try {
            LayoutInflater inflater1 = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);

            View layout = inflater1.inflate(R.layout.popshowimage, null);

            final AlertDialog dialog = dialogBuilder.create();
            // The soft keyboard stays hidden. The layout is attached with zero spacing on every
            // side.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layout, 0, 0, 0, 0);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Setting gravity on the live attribute object centers the dialog window.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

            wmlp.gravity = Gravity.CENTER;

            ImageView ibView = (ImageView) layout.findViewById(R.id.abm);

              // Glide displays a half-size thumbnail first, resizes to 800 by 800 pixels, fades
              // the image in, and caches original and resized data on disk for repeat views.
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

            // Exceptions are printed and swallowed. A failure before show() leaves the screen
            // unchanged.
            e.printStackTrace();
        }

    }
}
