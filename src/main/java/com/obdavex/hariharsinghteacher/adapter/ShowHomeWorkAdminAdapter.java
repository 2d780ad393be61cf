/*
 * Binds Stuhomework entries into RecyclerView rows from homeworkitemsh, filling text, subject and
 * title. Every row gets the same class-section text, taken from the static fields sscls and sstd
 * of ShowHomework. Entries with a non-null file name show an "Attachment" label. Tapping it checks
 * AppStatus and, when online, opens a centered dialog in which Glide loads ApiUrl.url plus the
 * file name. A static list serves binding, counting and the popup and is replaced by each new
 * instance.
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
import com.obdavex.hariharsinghteacher.adminpages.ShowHomework;
import com.obdavex.hariharsinghteacher.model.Stuhomework;
import com.obdavex.hariharsinghteacher.network.AppStatus;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.util.ArrayList;

public class ShowHomeWorkAdminAdapter extends RecyclerView.Adapter<ShowHomeWorkAdminAdapter.MyViewHolder>{
    public static String detail;
    private LayoutInflater inflater;
     Context ctx;
    public static int pos1;
    /**
     * Static, so all instances share it. The constructor replaces it, and the popup reads the
     * tapped row from it by index at tap time.
     */
    public static ArrayList<Stuhomework> editModelArrayList;

    /**
     * Stores the row inflater and ctx, which the connectivity check, toast, dialog and Glide need.
     */
    public ShowHomeWorkAdminAdapter(Context ctx, ArrayList<Stuhomework> editModelArrayList){

        inflater = LayoutInflater.from(ctx);
     this.editModelArrayList = editModelArrayList;
       this.ctx=ctx;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.homeworkitemsh, parent, false);
        ShowHomeWorkAdminAdapter.MyViewHolder holder = new ShowHomeWorkAdminAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShowHomeWorkAdminAdapter.MyViewHolder holder, final int position) {

        holder.editText.setText(editModelArrayList.get(position).getT1());

        // Not taken from the entry. ShowHomework's static values are read at bind time, so every
        // row shows the same class-section, and rebinding after those fields change shows the new
        // values.
        holder.class_sec.setText(ShowHomework.sscls+"-"+ShowHomework.sstd);
        holder.subs.setText(editModelArrayList.get(position).getSUBJECT_NAME());
        holder.title.setText(editModelArrayList.get(position).getH_TITLE());
        // This model exposes the file name through getFILE_NAME. Only null hides the label; an
        // empty name still shows "Attachment", and INVISIBLE keeps the row height.
        if (editModelArrayList.get(position).getFILE_NAME() == null) {

            holder.imagename.setText("");
            holder.imagename.setVisibility(View.INVISIBLE);
        } else
        {

            holder.imagename.setText("Attachment");
            holder.imagename.setVisibility(View.VISIBLE);

            holder.imagename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured final position is stored in pos and passed to the popup.
                    pos = position;

                    // Offline taps produce only a short toast and no image request.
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
        // Returns the size of the shared static list set by the latest constructor.
        return editModelArrayList.size();
    }


    /**
     * No date view is looked up, since rows in this adapter show no date.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView editText,imagename,title,class_sec,subs;

        public MyViewHolder(View itemView) {
            super(itemView);
            editText = (TextView) itemView.findViewById(R.id.hwdetail);
            title = (TextView) itemView.findViewById(R.id.hwtitle);
            class_sec=(TextView)itemView.findViewById(R.id.class_secs);
            imagename=(TextView)itemView.findViewById(R.id.imagename);
            subs=(TextView)itemView.findViewById(R.id.class_subj);



        }

    }

    public int pos;

    /**
     * Opens a dialog from popshowimage and loads the attachment of the row at this index from the
     * static list as it stands at call time.
     */
    private void ShowPopupImage(int position) {
        try {
            LayoutInflater inflater1 = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);

            View layout = inflater1.inflate(R.layout.popshowimage, null);

            final AlertDialog dialog = dialogBuilder.create();
            // Keeps the keyboard hidden and attaches the layout with zero spacing.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layout, 0, 0, 0, 0);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Gravity written into the window attributes centers the dialog.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

            wmlp.gravity = Gravity.CENTER;

            ImageView ibView = (ImageView) layout.findViewById(R.id.abm);

              // Glide shows a half-size thumbnail, then an 800 by 800 pixel image with a
              // cross-fade, and caches source and result on disk.
              Glide.with(ctx)
                      .load(ApiUrl.url + editModelArrayList.get(position).getFILE_NAME())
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

            // Exceptions are printed and swallowed. A failure before show() leaves no dialog.
            e.printStackTrace();
        }

    }
}
