/*
 * Shows each GroupStudentdetail as one line of text: the roll number, a dot, then the name, so
 * roll 7 appears as "7." followed by the name. Rows reuse inflated views through a tag holder.
 * Count, item and id come straight from the public list, and each row's id is its position.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.GroupStudentdetail;

import java.util.ArrayList;

public class GrpStudntAdapter extends BaseAdapter {
    public ArrayList<GroupStudentdetail> list;
    private LayoutInflater mInflater;
    private Context context;
    public GrpStudntAdapter(Context context, ArrayList<GroupStudentdetail> list) {
        this.context=context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle, and a recycled view brings
        // its holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.groupstd, null);
            viewHolder.stdname= (TextView)convertView.findViewById(R.id.stdname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The roll number and name are joined by string concatenation, so a null value shows as
        // the text "null".
        viewHolder.stdname.setText(list.get(position).getC_roll_no()+"."+list.get(position).getSname());

        return convertView;
    }




    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    private class ViewHolder {
        TextView stdname;
    }

}
