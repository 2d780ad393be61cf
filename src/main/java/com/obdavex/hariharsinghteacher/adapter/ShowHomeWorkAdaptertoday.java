/*
 * Drives a RecyclerView of Techhomework rows inflated from homeworkitemshs, each showing text,
 * class-section, subject, title and a date rewritten as dd-MM-yyyy without a label. Rows whose
 * file name is not null expose an "Attachment" label. A tap on it consults AppStatus and, when
 * online, pops up a centered dialog where Glide loads ApiUrl.url followed by the file name. A
 * static list feeds every method and is replaced by each constructor call.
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

public class ShowHomeWorkAdaptertoday extends RecyclerView.Adapter<ShowHomeWorkAdaptertoday.MyViewHolder> {
    public static String detail;
    private LayoutInflater inflater;
    Context ctx;
    public static int pos1;
    /**
     * Static and therefore common to all instances of this adapter. Constructing a new adapter
     * swaps it, and the popup indexes into whatever it holds at tap time.
     */
    public static ArrayList<Techhomework> editModelArrayList;

    /**
     * Builds the row inflater from ctx and keeps ctx for the connectivity check, toast, dialog and
     * Glide.
     */
    public ShowHomeWorkAdaptertoday(Context ctx, ArrayList<Techhomework> editModelArrayList){

        inflater = LayoutInflater.from(ctx);
        this.editModelArrayList = editModelArrayList;
        this.ctx=ctx;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.homeworkitemshs, parent, false);
        ShowHomeWorkAdaptertoday.MyViewHolder holder = new ShowHomeWorkAdaptertoday.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShowHomeWorkAdaptertoday.MyViewHolder holder, final int position) {

        holder.editText.setText(editModelArrayList.get(position).getT1());

        // Produces "class-section". A null part is rendered as "null" by string concatenation.
        holder.class_sec.setText(editModelArrayList.get(position).getCLASS_N()+"-"+editModelArrayList.get(position).getSECTION_N());
        holder.subs.setText(editModelArrayList.get(position).getSUBJECT_NAME());
        holder.title.setText(editModelArrayList.get(position).getH_TITLE());
        // The source string must carry the literal T and full time to the second. Any other shape
        // makes Joda throw IllegalArgumentException, which is uncaught here, so the bind fails.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        // Only the date survives in LocalDate, whose text form is yyyy-MM-dd. That guarantees
        // three hyphen-separated parts for the split below.
        LocalDate jodatime =  LocalDate.parse(editModelArrayList.get(position).getDATE1(), formatter);
        String date = String.valueOf(jodatime);

        // reorder yyyy-MM-dd as dd-MM-yyyy
        String[] separated = date.split("\\-");
        String year = separated[0];
        String month = separated[1];
        String day = separated[2];

        // Parts [yyyy, MM, dd] are displayed as dd-MM-yyyy with no prefix, unlike
        // ShowHomeWorkAdapter, which adds "Date: ".
        holder.datess.setText(day+"-"+month+"-"+year);



        // A null file name hides the label, but an empty one does not. INVISIBLE keeps the label's
        // space in the row.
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
                    // The final position fixes the row index at bind time. It is copied to pos and
                    // then used for the popup.
                    pos = position;

                    // Offline taps only show a short toast; no network request is made.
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
        // Counts the shared static list, which follows the latest constructor call.
        return editModelArrayList.size();
    }


    /**
     * Looks up the row's six TextViews once at inflation so binding only updates them.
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
     * Shows a dialog from popshowimage with the attachment of the row at this index, fetched from
     * the static list as it is at call time.
     */
    private void ShowPopupImage(int position) {
        try {
            LayoutInflater inflater1 = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);

            View layout = inflater1.inflate(R.layout.popshowimage, null);

            final AlertDialog dialog = dialogBuilder.create();
            // Hides the soft keyboard for the dialog and attaches the layout with no spacing
            // around it.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layout, 0, 0, 0, 0);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Writing gravity into the window's attributes centers the dialog.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

            wmlp.gravity = Gravity.CENTER;

            ImageView ibView = (ImageView) layout.findViewById(R.id.abm);

            // Glide loads a half-size thumbnail first, then the image resized to 800 by 800 pixels
            // with a cross-fade. Both source and result are cached on disk.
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

            // Errors are printed and otherwise ignored. If one occurs before show(), no dialog
            // appears.
            e.printStackTrace();
        }

    }
}
