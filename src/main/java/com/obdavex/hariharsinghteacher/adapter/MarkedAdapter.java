/*
 * Backs a ListView of TECHATTENDANCE entries, showing each student as roll number, a dot and name
 * on a card colored by attendance type. getView reuses the recycled row when given one, finding
 * the name text and the card once and keeping them in a ViewHolder set as the view's tag. The
 * adapter reads the caller's list directly through its public field, so changes to that list show
 * on the next refresh.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.TECHATTENDANCE;

import java.util.ArrayList;

public class MarkedAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    public ArrayList<TECHATTENDANCE> list;
    private Context context;

    public MarkedAdapter(Context context, ArrayList<TECHATTENDANCE> list) {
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
        return list.get( i );
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the item id.
        return i;

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MarkedAdapter.ViewHolder holder;

        if (view == null) {
            holder = new MarkedAdapter.ViewHolder();

            view = mInflater.inflate( R.layout.studentlist, null );
            holder.name=(TextView)view.findViewById( R.id.stdname );
            holder.card=(CardView)view.findViewById( R.id.backs );

            view.setTag(holder);
        } else {
            holder = (MarkedAdapter.ViewHolder) view.getTag();
        }
        // Codes "P", "A" and "L" each pick a card background and white name text; any other code
        // leaves the card and text colors as they were on the reused view. A null code throws here
        // because equals is called on it.
        if(list.get(position).getAB_TYPE().equals( "P" )){
            holder.card.setBackgroundColor( Color.parseColor( "#6abb2e" ) );
            holder.name.setTextColor( Color.parseColor( "#ffffff" ) );
        }else if(list.get(position).getAB_TYPE().equals( "A" )){
            holder.card.setBackgroundColor( Color.parseColor( "#d15b47" ) );
            holder.name.setTextColor( Color.parseColor( "#ffffff" ) );
        }else if(list.get(position).getAB_TYPE().equals( "L" )){
            holder.card.setBackgroundColor( Color.parseColor( "#c78214" ) );
            holder.name.setTextColor( Color.parseColor( "#ffffff" ) );

        }


        // Roll number and name are joined by a dot, so roll 12 with name Asha reads "12.Asha".
        holder.name.setText(list.get(position).getC_roll_no()+"."+list.get(position).getSname());
        return view;
    }

    private class ViewHolder {
        TextView name;
        CardView card;
    }
}
