/*
 * Backs a RecyclerView of homework rows, each showing class-section, subject and an editable
 * detail field. The rows come from a static list. The detail typed into each row is kept in a map
 * keyed by position, so rebinding a recycled holder restores that row's text. Tapping a row's
 * capture button records the row in pos and opens a chooser dialog. Picking camera or upload
 * copies pos into the static pos1 and then starts StartCamera or UploadImage, so the row index can
 * be reached without the adapter instance.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Homeworklist;
import com.obdavex.hariharsinghteacher.utils.StartCamera;
import com.obdavex.hariharsinghteacher.utils.UploadImage;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * Row of the capture button tapped most recently; each tap overwrites it.
     */
    public int pos;
    Context ctx;
    /**
     * Static, so building another adapter replaces the list for every instance.
     */
    public static ArrayList<Homeworklist> editModelArrayList;
    public static String detail;
    /**
     * Copied from pos just before an image activity starts.
     */
    public static int pos1;
    /**
     * The detail typed into each row, by position, so a recycled holder shows its own row's text.
     */
    HashMap<Integer, String> details = new HashMap<>();
    public HomeWorkAdapter(Context ctx, ArrayList<Homeworklist> editModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        // Writes the shared static list, not a field of this instance.
        HomeWorkAdapter.editModelArrayList = editModelArrayList;
        this.ctx=ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the RecyclerView's layout params without
        // attaching the view, since RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.homeworkitems, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
       holder.class_sec.setText(editModelArrayList.get(position).getSt_class()+"-"+editModelArrayList.get(position).getSt_section());
        holder.subs.setText(editModelArrayList.get(position).getSubjectname());
        // With no saved entry this is setText(null), which shows an empty field. Because setText
        // fires the holder's watcher, the shown text is written back into details under this row.
        holder.editText.setText(details.get(position));
        holder.captureImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so the dialog acts for the row whose
                // button was tapped.
                pos = position;
                ShowPopupWindow();
            }
        });
        Log.d("print","yes");



    }

    @Override
    public int getItemCount() {
        return editModelArrayList.size();
    }


    /**
     * The text watcher is added once per holder, in the constructor, so rebinding never stacks
     * extra watchers.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public EditText editText;
        public TextView imagename, class_sec, subs;
        protected Button captureImage;
        public MyViewHolder(View itemView) {
            super(itemView);

            // onBindViewHolder sets the EditText from details, and the watcher below keeps what is
            // typed there under the row's position.
            editText = (EditText) itemView.findViewById(R.id.hwdetail);
            class_sec = (TextView) itemView.findViewById(R.id.class_secs);
            imagename = (TextView) itemView.findViewById(R.id.imagename);
            subs = (TextView) itemView.findViewById(R.id.class_subj);
            captureImage = (Button) itemView.findViewById(R.id.captureimage);

            editText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // The holder has no adapter position while it is being removed or before
                    // layout, and this check keeps the map free of a -1 key.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        details.put(getAdapterPosition(), s.toString());
                    }
                }

                public void beforeTextChanged(CharSequence s,
                                              int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s,
                                          int start, int before, int count) {
                }

            });
        }
    }
    /**
     * Builds a centered, cancelable dialog from popupchooseimage with zero spacing and the
     * keyboard hidden. Its two options each start an activity and then close the dialog.
     */
    private void ShowPopupWindow(){
        try {
            LayoutInflater layoutInflater= (LayoutInflater) ctx.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
            View viewa = layoutInflater.inflate(R.layout.popupchooseimage, null);
            final AlertDialog d=dialog.create();
            d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            d.setView(viewa, 0, 0, 0, 0);
            d.setCanceledOnTouchOutside(true);
            d.setCancelable(true);
            d.getWindow().getAttributes().gravity = Gravity.CENTER;
            ImageView lin= (ImageView) viewa.findViewById(R.id.abm);
            ImageView linear= (ImageView) viewa.findViewById(R.id.banking);
            LinearLayout cams= (LinearLayout) viewa.findViewById(R.id.cams);
            LinearLayout ups= (LinearLayout) viewa.findViewById(R.id.ups);
            // Camera option: stores the row in pos1 before starting StartCamera.
            cams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos1 = pos;
                    Intent i=new Intent(ctx,StartCamera.class);
                    ctx.startActivity(i);
                    d.dismiss();
                }
            });
            // Upload option: the same as the camera option, except that it starts UploadImage.
            ups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos1=pos;
                    Intent i=new Intent(ctx,UploadImage.class);
                    ctx.startActivity(i);
                    d.dismiss();
                }
            });
            dialog.setView(viewa);
            d.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void ShowPopupImage(int position){
        try {
            LayoutInflater layoutInflater= (LayoutInflater) ctx.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
            View viewa = layoutInflater.inflate(R.layout.popshowimage, null);
            final AlertDialog d=dialog.create();
            d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            d.setView(viewa, 0, 0, 0, 0);
            d.setCanceledOnTouchOutside(true);
            d.setCancelable(true);
            d.getWindow().getAttributes().gravity = Gravity.CENTER;
            ImageView lin= (ImageView) viewa.findViewById(R.id.abm);
            lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            dialog.setView(viewa);
            d.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
