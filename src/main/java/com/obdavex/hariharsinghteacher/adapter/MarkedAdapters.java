/*
 * Backs a ListView of ADMINCLASS entries, one row per class and section, with the row text built
 * from the class name, a space and the section name. getView inflates the sectionandclasslist
 * layout only when no reusable view is passed in. It caches the child views in a ViewHolder kept
 * as the view's tag, and it reads items straight from the public list field.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.ADMINCLASS;

import java.util.ArrayList;

public class MarkedAdapters extends BaseAdapter {
    private LayoutInflater mInflater;

    public ArrayList<ADMINCLASS> list;
    private Context context;

    public MarkedAdapters(Context context, ArrayList<ADMINCLASS> list) {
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
        // Item id equals the position.
        return i;

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MarkedAdapters.ViewHolder holder;

        if (view == null) {
            holder = new MarkedAdapters.ViewHolder();

            view = mInflater.inflate( R.layout.sectionandclasslist, null );
            holder.name=(TextView)view.findViewById( R.id.stdname );
            holder.card=(CardView)view.findViewById( R.id.backs );

            view.setTag(holder);
        } else {
            holder = (MarkedAdapters.ViewHolder) view.getTag();
        }

        // Class and section are separated by one space, so class "5" with section "A" shows "5 A".
        holder.name.setText(list.get(position).getClass_n()+" "+list.get(position).getSection_n());
        return view;
    }

    private class ViewHolder {
        TextView name;
        CardView card;
    }
}
