/*
 * Shows one row per Classstu, with the roll number and name over a background colored by that
 * entry's attdtype string. Each row has present, absent and leave buttons that look up the
 * student's comp_id through DatabaseHandler.isRequestExists. An existing P, L or A record is
 * rewritten with the new code; otherwise a new MarkAttendenceModel for the current day and month
 * is added. Each branch also stores the matching color in the database and in the Classstu,
 * refreshes through the static adapter reference and clears AttendenceActivity's static rg group.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.DatabaseHandler.DatabaseHandler;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.model.MarkAttendenceModel;
import com.obdavex.hariharsinghteacher.teacherActivities.AttendenceActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendenceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Classstu> list;
    /**
     * Set to the most recently constructed instance, so the click handlers call
     * notifyDataSetChanged on whichever adapter was built last, not necessarily the one whose row
     * was clicked.
     */
    public static AttendenceAdapter adapter;
    private Context context;
    public ArrayList<MarkAttendenceModel> attdData;
    /**
     * Index of the last row clicked, written by each handler before it reads the list; stays -1
     * until any button is pressed.
     */
    int position2 = -1;
    /**
     * comp_id of the last clicked student, passed to isRequestExists.
     */
    String enroll;
    List<MarkAttendenceModel> data1;
    int position3;

    /**
     * The list reference is kept as given, so setAttdtype calls in the handlers change the
     * caller's Classstu objects directly.
     */
    public AttendenceAdapter(Context context, List<Classstu> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
        this.adapter = this;
    }

    @Override
    public int getCount() {
        // Row count follows the list size; getView and the loops inside the click handlers read
        // the same list.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index itself, so it changes if the list is reordered.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflate and look up the child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params on the item's root are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.attendenceitem, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.present = (TextView) convertView.findViewById(R.id.present);
            holder.absent = (TextView) convertView.findViewById(R.id.absent);
            holder.leave = (TextView) convertView.findViewById(R.id.leave);
            holder.lv = (LinearLayout) convertView.findViewById(R.id.items);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label is roll number, a dot, then name, so roll 12 gives a label starting with 12
        // followed by a dot.
        holder.name.setText(list.get(position).getC_roll_no() + "." + list.get(position).getSname());
        // attdtype must be a color string that Color.parseColor accepts, such as the #RRGGBB codes
        // the handlers write; any other text makes parseColor throw IllegalArgumentException.
        holder.lv.setBackgroundColor(Color.parseColor(list.get(position).getAttdtype()));

        // Mark present (green)
        holder.present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loop stops at i equal to position, so its body runs once for this row's
                // index; if position is not below getCount, nothing happens.
                for (int i = 0; i < getCount(); i++) {
                    if (i == position) {
                        position2 = i;
                        // A new DatabaseHandler is made for each click, and the green code is
                        // written here before the status lookup, so it is stored whatever the
                        // branch below does.
                        DatabaseHandler handler = new DatabaseHandler(context);
                        handler.updateAttendenceType(list.get(position2).getComp_id(), "#6abb2e");

                        enroll = list.get(position2).getComp_id();
                        // The returned code decides between updating an existing P, L or A entry
                        // and adding a new one; the absent and leave handlers repeat the same
                        // three-way check.
                        String s = handler.isRequestExists(enroll);
                        if (s.equals("P")) {
                            handler.updateAttendence(list.get(position2).getComp_id(), "P");
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#6abb2e");
                            // Updating the Classstu keeps the next getView binding in step with
                            // the color stored in the database.
                            list.get(position2).setAttdtype("#6abb2e");
                            adapter.notifyDataSetChanged();
                            AttendenceActivity.rg.clearCheck();
                        } else if (s.equals("L")) {
                            handler.updateAttendence(list.get(position2).getComp_id(), "P");
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#6abb2e");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#6abb2e");
                            AttendenceActivity.rg.clearCheck();
                        } else if (s.equals("A")) {
                            handler.updateAttendence(list.get(position2).getComp_id(), "P");
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#6abb2e");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#6abb2e");
                            AttendenceActivity.rg.clearCheck();
                        } else {
                            // No record yet: add one for today's day and month
                            Date c = Calendar.getInstance().getTime();
                            // d-M-yyyy has no zero padding, so a day of 7 yields 7, not 07.
                            // Splitting on the hyphens puts the day in parts[0] and the month in
                            // parts[1], and the year is not used.
                            SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
                            String formattedDate = df.format(c);
                            String[] parts = formattedDate.split("-");
                            String part1 = parts[0];
                            String part2 = parts[1];
                            // The new record carries comp_id, day, month, status code and student
                            // name, in that order.
                            handler.addAttendece(new MarkAttendenceModel(list.get(position2).getComp_id(), part1, part2, "P", list.get(position2).getSname()));
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#6abb2e");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#6abb2e");
                            AttendenceActivity.rg.clearCheck();

                        }
                        // break ends the search once this row's index has been handled.
                        break;
                    }
                }
            }
        });

        // Mark absent (red)
        holder.absent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < getCount(); i++) {
                    if (i == position) {
                        position2 = i;
                        // Unlike the present handler, no color is written before the lookup; each
                        // branch writes the red code itself.
                        DatabaseHandler handler = new DatabaseHandler(context);
                        enroll = list.get(position2).getComp_id();
                        String s = handler.isRequestExists(enroll);
                        // Any existing status, including A again, is overwritten with A.
                        if (s.equals("A")) {
                            handler.updateAttendence(list.get(position2).getComp_id(), "A");
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#d15b47");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#d15b47");
                            AttendenceActivity.rg.clearCheck();
                        } else if (s.equals("L")) {
                            handler.updateAttendence(list.get(position2).getComp_id(), "A");
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#d15b47");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#d15b47");
                            AttendenceActivity.rg.clearCheck();
                        } else if (s.equals("P")) {
                            handler.updateAttendence(list.get(position2).getComp_id(), "A");
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#d15b47");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#d15b47");
                            AttendenceActivity.rg.clearCheck();
                        } else {
                            // Same day and month split as in the present handler, here inserting a
                            // record with code A.
                            Date c = Calendar.getInstance().getTime();
                            SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
                            String formattedDate = df.format(c);
                            String[] parts = formattedDate.split("-");
                            String part1 = parts[0];
                            String part2 = parts[1];
                            handler.addAttendece(new MarkAttendenceModel(list.get(position2).getComp_id(), part1, part2, "A", list.get(position2).getSname()));
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#d15b47");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#d15b47");
                            AttendenceActivity.rg.clearCheck();
                        }
                        break;
                    }
                }
            }
        });

        // Mark leave (orange)
        holder.leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < getCount(); i++) {
                    if (i == position) {
                        // The leave handler clears the radio group before the database work as
                        // well as at the end of each branch.
                        AttendenceActivity.rg.clearCheck();
                        position2 = i;
                        DatabaseHandler handler = new DatabaseHandler(context);
                        enroll = list.get(position2).getComp_id();
                        String s = handler.isRequestExists(enroll);

                        if (s.equals("P")) {
                            handler.updateAttendence(list.get(position2).getComp_id(), "L");
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#c78214");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#c78214");
                            AttendenceActivity.rg.clearCheck();
                        } else if (s.equals("A")) {
                            AttendenceActivity.rg.clearCheck();
                            handler.updateAttendence(list.get(position2).getComp_id(), "L");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#c78214");
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#c78214");
                            AttendenceActivity.rg.clearCheck();
                        } else if (s.equals("L")) {
                            // Choosing leave again for a student already on L rewrites the same
                            // values.
                            handler.updateAttendence(list.get(position2).getComp_id(), "L");
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#c78214");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#c78214");
                            AttendenceActivity.rg.clearCheck();
                        } else {
                            Date c = Calendar.getInstance().getTime();
                            SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
                            String formattedDate = df.format(c);
                            String[] parts = formattedDate.split("-");
                            String part1 = parts[0];
                            String part2 = parts[1];
                            // Adds a new L record for the current day and month when
                            // isRequestExists returned none of P, L or A.
                            handler.addAttendece(new MarkAttendenceModel(list.get(position2).getComp_id(), part1, part2, "L", list.get(position2).getSname()));
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#c78214");
                            handler.updateAttendenceType(list.get(position2).getComp_id(), "#c78214");
                            AttendenceActivity.rg.clearCheck();
                        }
                        break;
                    }
                }
            }

        });

        // Returns the recycled or new row, whose three listeners were just rebound to this
        // position.
        return convertView;
    }

    /**
     * Caches the row's child views in the view tag, so recycled rows skip repeated findViewById
     * calls.
     */
    private class ViewHolder {
        TextView name, present, absent, leave;
        LinearLayout lv;
    }
}
