/*
 * Lists Classwclass entries as single-line rows that show the class name and section name, using
 * the sectionandclasslist layout. Views are inflated only when the list supplies none to recycle.
 * Their widgets are held in a ViewHolder kept in the view's tag.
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
import com.obdavex.hariharsinghteacher.model.Classwclass;

import java.util.ArrayList;

public class ClassWorkClassAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<Classwclass> list;
    private LayoutInflater mInflater;

    public ClassWorkClassAdapter(Context context, ArrayList<Classwclass> list) {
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
    public View getView(final int position, View convertView, final ViewGroup parent) {



        ViewHolder holder;
        // A null convertView means no row is available for reuse, so one is inflated and its
        // widgets are looked up once.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.sectionandclasslist, null);


            holder.name = (TextView) convertView.findViewById(R.id.stdname);
            holder.card = (CardView) convertView.findViewById(R.id.backs);



            convertView.setTag(holder);

        } else {
            // A recycled row brings its cached holder back, and only the text needs rebinding.
            holder = (ViewHolder) convertView.getTag();
        }
        // Class and section are joined with a single space, for example Class_n "5" and Section_n
        // "B" give "5 B".
        holder.name.setText(list.get(position).getClass_n()+" "+list.get(position).getSection_n());


        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and stay valid only while the list is unchanged.
        return position;
    }

    private class ViewHolder {
        TextView name;
        CardView card;

    }
}
