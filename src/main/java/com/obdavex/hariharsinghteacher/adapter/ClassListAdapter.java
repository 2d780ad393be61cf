/*
 * Shows classes as a numbered list, one row per class and section. Rows reuse a ViewHolder kept as
 * the view's tag.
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
import com.obdavex.hariharsinghteacher.model.Allclassst;

import java.util.ArrayList;

public class ClassListAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<Allclassst> list;
    private LayoutInflater mInflater;

    /**
     * The caller's list is held by reference, so the count and the rows follow any change made to
     * it.
     */
    public ClassListAdapter(Context context, ArrayList<Allclassst> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.sectionandclasslist, null);
            holder.name = (TextView) convertView.findViewById(R.id.stdname);
            holder.card= (CardView) convertView.findViewById(R.id.backs);


            convertView.setTag(holder);

        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Numbering starts at 1 from the position, with two spaces before the section. For
        // example, position 0 with class "5" and section "A" reads "1 . 5  A".
        holder.name.setText(String.valueOf(position+1)+" . "+list.get(position).getClass_n()+"  "+list.get(position).getSection());

        return convertView;

    }
    /**
     * Holds the child views found once per inflated row.
     */
    private class ViewHolder {
        TextView name;
        CardView card;
    }
}
