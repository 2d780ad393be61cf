/*
 * Feeds a RecyclerView with Techclasswork entries: each card shows the detail text, class-section,
 * subject, title and a day-month-year date, plus an Attachment label when the entry has a file
 * name. Tapping that label opens a dialog where Glide loads the file from ApiUrl.url joined with
 * the file name, but only when AppStatus reports a connection; otherwise a toast asks the user to
 * connect. The entry list is a static field, so every instance of this adapter reads whichever
 * list was passed to the most recent constructor.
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

public class ShowClassWorkAdapter extends RecyclerView.Adapter<ShowClassWorkAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Static: the constructor's assignment replaces the list seen by all instances and by any code
     * reading ShowClassWorkAdapter.editModelArrayList.
     */
    public static  ArrayList<Techclasswork> editModelArrayList;
    Context ctx;

    /**
     * Position of the last tapped attachment, written by the click listener just before it opens
     * the popup.
     */
    public int pos;
    public static int pos1;
    public static String detail;

    public ShowClassWorkAdapter(Context ctx, ArrayList<Techclasswork> editModelArrayList){

        inflater = LayoutInflater.from(ctx);
        this.editModelArrayList = editModelArrayList;

        this.ctx=ctx;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params
        // while RecyclerView stays in charge of adding it.
        View view = inflater.inflate(R.layout.homeworkitemsh, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.editText.setText( editModelArrayList.get( position ).getT1());
        // Class and section are joined with a hyphen, so class 7 and section B show "7-B".
        holder.class_sec.setText( editModelArrayList.get( position ).getCLASS_N() + "-" + editModelArrayList.get( position ).getSECTION_N());
        holder.subs.setText( editModelArrayList.get( position ).getSUBJECT_NAME());
        holder.title.setText( editModelArrayList.get( position ).getH_TITLE() );



        // Dates must match this pattern exactly, including the literal T and time; a mismatch
        // makes parse throw, uncaught here. Only the date part is kept.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

        // LocalDate's string form is year-month-day, so splitting on the hyphen gives year, month
        // and day at indexes 0, 1 and 2, shown as day-month-year.
        String parsedDate = String.valueOf(LocalDate.parse(editModelArrayList.get(position).getDATE1(), formatter));
        String [] arr=parsedDate.split("\\-");
        String y=arr[0];
        String m=arr[1];
        String d=arr[2];
        holder.datess.setText("Date: "+d+"-"+m+"-"+y);



        // Only a null file name counts as no attachment; an empty but non-null name still shows
        // the label. INVISIBLE keeps the label's space in the layout.
        if(editModelArrayList.get(position).getFile_name()==null){
            holder.imagename.setText("");
            holder.imagename.setVisibility(View.INVISIBLE);

        } else {
            holder.imagename.setText("Attachment");
            // a recycled holder may have been hidden for an item without attachment
            holder.imagename.setVisibility(View.VISIBLE);
            // The listener captures the position given to this bind, so a tap opens the entry
            // bound to this holder at that time.
            holder.imagename.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pos = position;
                    if(AppStatus.getInstance(ctx).isOnline()){


                        ShowPopupImage(pos);

                        }else{
                        Toast.makeText(ctx,"Please Connect With Internet",Toast.LENGTH_SHORT).show();
                    }
                }
            } );

        }
        Log.d("print", "yes");
    }
    @Override
    public int getItemCount() {
        return editModelArrayList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public    TextView editText;
        public    TextView title;
        public    TextView class_sec;
        public    TextView imagename;
        public    TextView subs;
        public    TextView datess;

        public MyViewHolder(final View itemView) {
            super(itemView);

            editText = (TextView) itemView.findViewById(R.id.hwdetail);
            title=(TextView)itemView.findViewById( R.id.hwtitle );
            class_sec=(TextView)itemView.findViewById( R.id.class_secs );
            imagename=(TextView)itemView.findViewById( R.id.imagename );
            subs=(TextView)itemView.findViewById( R.id.class_subj );
            datess=(TextView)itemView.findViewById( R.id.datess );


        }

    }
    /**
     * Builds and shows the attachment dialog for the entry at position; any exception while
     * building it is printed and swallowed, so a failure shows nothing to the user.
     */
    private void ShowPopupImage( int position) {
        try {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            View layout = inflater.inflate(R.layout.popshowimage,null);
            final AlertDialog alertDialog = builder.create();
            // Keeps the soft keyboard hidden while the dialog is up.
            alertDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Zero spacing on all four sides lets the image layout fill the dialog's content area.
            alertDialog.setView(layout,0,0,0,0);
            alertDialog.setCanceledOnTouchOutside( true );
            alertDialog.setCancelable( true );
            WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
            final ImageView best= (ImageView)layout.findViewById(R.id.abm);

            // The URL is ApiUrl.url concatenated directly with the file name, with no separator
            // added between them. A half-resolution thumbnail shows first, then the full image
            // requested at 800 by 800 pixels fades in. Both source and resized images are kept in
            // the disk cache.
            Glide.with(ctx)
                    .load( ApiUrl.url+editModelArrayList.get(position).getFile_name())
                    .thumbnail( 0.5f )
                    .override(800,800)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into( best );
            best.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            } );

            builder.setView(layout);
            alertDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
