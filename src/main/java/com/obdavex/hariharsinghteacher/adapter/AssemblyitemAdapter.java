/*
 * Feeds a list of Schassembly items to a list view, giving each item one assemblyitem row with a
 * heading, a by-line and the content. getView inflates a row only when no recycled one is passed
 * in, and caches its three TextViews in a ViewHolder stored as the view's tag. Each call then
 * fills every field from the item at that position, so no text is left over from a recycled row.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Schassembly;

import java.util.List;

public class AssemblyitemAdapter extends BaseAdapter {
    String dates1;
    String subject1;
    String download1;
    String content1;
    //lists
    private List<Schassembly> list;
    private Context context;
    private LayoutInflater mInflater;

    public AssemblyitemAdapter(Context c, List<Schassembly> list1) {
        context = c;
        list = list1;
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

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.assemblyitem, null);
            holder.heading = (TextView) convertView.findViewById(R.id.heading);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.content = (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The by-line is built from the student's name, class and section. For class 8, section B
        // it reads "By-<name> (8-B)". Any null part shows as the text null.
        holder.name.setText("By-"+list.get(position).getStdname()+" ("+list.get(position).getN_class()
                +"-"+list.get(position).getN_section()+")");
        holder.heading.setText(list.get(position).getHeading());
        holder.content.setText(list.get(position).getContent());


        return convertView;

    }


    private class ViewHolder {

        TextView heading;
        TextView name;
        TextView content;
    }


}
