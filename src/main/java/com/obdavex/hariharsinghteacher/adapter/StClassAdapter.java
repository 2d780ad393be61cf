/*
 * Adapts a list of Allclass entries for an AdapterView, showing each entry's class name in a row
 * inflated from the monthname layout and reusing recycled rows through a tagged holder.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Allclass;

import java.util.ArrayList;

public class StClassAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    public ArrayList<Allclass> list;

    public StClassAdapter (Context context,ArrayList<Allclass> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }
    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids are stable only while the list order stays
        // unchanged.
        return pos;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A new row is inflated only when none is offered for reuse. Its TextView is found once
        // and stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.monthname, null);

            holder.name=(TextView)convertView.findViewById(R.id.monthname);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no view lookup is repeated.
            holder=(ViewHolder)convertView.getTag();
        }
        // Every call overwrites the text, so a recycled row never shows a stale name.
        holder.name.setText(list.get(position).getClass_n());

        return convertView;
    }

    private class ViewHolder{
        TextView name;
    }
}
