/*
 * Backs the list of students on the attendance-marking screen, one row per student with present,
 * absent and leave buttons. Each row's background comes from the student's stored color string.
 * Each button writes the choice to the local database through DatabaseHandler: if isRequestExists
 * reports P, A or L, the existing record is updated, and otherwise a new record for today is
 * inserted. After a change the handler sets the color in memory, refreshes the list through the
 * static adapter, and clears the screen's all-students radio group.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.DatabaseHandler.DatabaseHandler;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adminpages.AdminMarkAttendence;
import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.model.MarkAttendenceModel;
import com.obdavex.hariharsinghteacher.principal.AdminMarkAttendencep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendenceAdminAdapter extends BaseAdapter {
    private Context context;
    private List<Classstu> list;
    private LayoutInflater mInflater;
    /**
     * Points to the most recently constructed instance. The button handlers refresh the list
     * through this field rather than through the instance that drew the row.
     */
    public static AttendenceAdminAdapter adapter;
    /** The "all present/absent/leave" group of the screen that shows this list, admin's or principal's. */
    private RadioGroup rg;
    /**
     * The list is held by reference, not copied, so color changes made by the buttons also appear
     * in the caller's list. The context decides which screen's static group is read: an
     * AdminMarkAttendencep context takes AdminMarkAttendencep.rg, and any other context takes
     * AdminMarkAttendence.rg. That screen must have set its group before this constructor runs,
     * because every button calls clearCheck on it.
     */
    public AttendenceAdminAdapter(Context context, List<Classstu> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        adapter = this;
        rg = context instanceof AdminMarkAttendencep ? AdminMarkAttendencep.rg : AdminMarkAttendence.rg;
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
    /**
     * position2 and enroll hold the row and comp_id of the last clicked button. Each handler sets
     * them before reading them.
     */
    int position2=-1,position3;
    String enroll;
    List<MarkAttendenceModel> data1;
    public ArrayList<MarkAttendenceModel> attdData;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendenceitem, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.present = (TextView) convertView.findViewById(R.id.present);
            holder.absent =(TextView) convertView.findViewById(R.id.absent);
            holder.leave = (TextView) convertView.findViewById(R.id.leave) ;
            holder.lv = (LinearLayout)convertView.findViewById(R.id.items);
            convertView.setTag(holder);

        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label is the roll number, a dot, then the name; for example, roll 12 gives
        // "12.<name>".
        holder.name.setText(list.get(position).getC_roll_no()+"." +list.get(position).getSname());
        // getAttdtype must hold a string that Color.parseColor accepts, such as the "#6abb2e",
        // "#d15b47" or "#c78214" the buttons store. Any other value throws
        // IllegalArgumentException while the row is drawn.
        holder.lv.setBackgroundColor(Color.parseColor(list.get(position).getAttdtype()));
        // Marks this student present, with status "P" and color "#6abb2e". The loop enters its
        // body only when i equals the captured position, so the body runs once, for this row.
        holder.present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0; i < getCount() ;i++){
                    if ( i == position) {
                        position2 = i;
                        // In this handler the color is written to the database before the lookup,
                        // and then again inside each branch.
                        final DatabaseHandler databaseHandler = new DatabaseHandler(context);
                        databaseHandler.updateAttendenceType(list.get(position2).getComp_id(),"#6abb2e");
                        enroll = list.get(position2).getComp_id();
                        // isRequestExists returns the stored status for this comp_id. Any value
                        // other than "P", "L" or "A" falls through to the last branch, which
                        // inserts a new record.
                        String res = databaseHandler.isRequestExists(enroll);
                        // An existing record is overwritten with status P and the present color,
                        // and then the in-memory row takes the same color.
                        if (res.equals("P")) {
                            databaseHandler.updateAttendence(list.get(position2).getComp_id(),"P");
                            databaseHandler.updateAttendenceType(list.get(position2).getComp_id(),"#6abb2e");
                            list.get(position2).setAttdtype("#6abb2e");
                            adapter.notifyDataSetChanged();
                            // After a single row changes, the rows no longer all match a bulk
                            // choice, so the group is left with nothing selected.
                            rg.clearCheck();


                        }
                        else if (res.equals("L")){
                            databaseHandler.updateAttendence(list.get(position2).getComp_id(),"P");
                            databaseHandler.updateAttendenceType(list.get(position2).getComp_id(),"#6abb2e");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#6abb2e");
                            rg.clearCheck();

                        }
                        else if (res.equals("A")){
                            databaseHandler.updateAttendence(list.get(position2).getComp_id(),"P");
                            databaseHandler.updateAttendenceType(list.get(position2).getComp_id(),"#6abb2e");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#6abb2e");
                            rg.clearCheck();

                        }else{
                            // The date goes in year first without leading zeros ("<year>-3-5" for
                            // the 5th of March) and the logged-in staff id beside it, as the screens
                            // store them: the submit sends the two as ab_date and staff_id.
                            Date presentdate = Calendar.getInstance().getTime();
                            SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
                            String date = df.format(presentdate);
                            // Splitting "5-3-<year>" on "-" gives ["5", "3", "<year>"]; the record
                            // date is rebuilt from these parts, year first.
                            String[] parts1 = date.split("-");
                            String day=parts1[0];
                            String month=parts1[1];
                            // The staff id is the "username" entry in the private "myprefs"
                            // preferences, or "" when none is stored. The new record carries
                            // comp_id, date, staff id, status "P" and the student name.
                            databaseHandler.addAttendece(new MarkAttendenceModel(list.get(position2).getComp_id(), parts1[2]+"-"+month+"-"+day, context.getSharedPreferences("myprefs",0).getString("username",""), "P",list.get(position2).getSname()));
                            databaseHandler.updateAttendenceType(list.get(position2).getComp_id(),"#6abb2e");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#6abb2e");
                            rg.clearCheck();

                        }
                        break;
                    }
                }

            }
        });
        // Marks this student absent, with status "A" and color "#d15b47". It follows the present
        // handler's flow, except that the color is written only inside the branches, after the
        // lookup.
        holder.absent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0; i < getCount() ;i++ ) {
                    if ( i == position) {
                        position2 = i;
                        final DatabaseHandler databaseHandler1 = new DatabaseHandler(context);
                        enroll = list.get(position2).getComp_id();
                        // An "A", "L" or "P" result rewrites the existing record to A; any other
                        // result inserts a new one.
                        String res = databaseHandler1.isRequestExists(enroll);
                        if (res.equals("A")){
                            databaseHandler1.updateAttendence(list.get(position2).getComp_id(),"A");
                            databaseHandler1.updateAttendenceType(list.get(position2).getComp_id(),"#d15b47");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#d15b47");
                            rg.clearCheck();

                        }
                        else  if (res.equals("L")){
                            databaseHandler1.updateAttendence(list.get(position2).getComp_id(),"A");
                            databaseHandler1.updateAttendenceType(list.get(position2).getComp_id(),"#d15b47");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#d15b47");
                            rg.clearCheck();
                        }
                        else if (res.equals("P")){
                            databaseHandler1.updateAttendence(list.get(position2).getComp_id(),"A");
                            databaseHandler1.updateAttendenceType(list.get(position2).getComp_id(),"#d15b47");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#d15b47");
                            rg.clearCheck();
                        }
                        else{
                            // Builds today's year-first date and staff id the same way the present
                            // handler does.
                            Date presentdate = Calendar.getInstance().getTime();
                            SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
                            String date = df.format(presentdate);
                            String[] parts1 = date.split("-");
                            String day=parts1[0];
                            String month=parts1[1];
                            databaseHandler1.addAttendece(new MarkAttendenceModel(list.get(position2).getComp_id(),parts1[2]+"-"+month+"-"+day,context.getSharedPreferences("myprefs",0).getString("username",""),"A",list.get(position2).getSname()));
                            databaseHandler1.updateAttendenceType(list.get(position2).getComp_id(),"#d15b47");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#d15b47");
                            rg.clearCheck();

                        }
                        break;
                    }
                }

            }
        });
        // Marks this student on leave, with status "L" and color "#c78214". The group is cleared
        // once before the lookup and again at the end of each branch.
        holder.leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0; i < getCount() ;i++){
                    if ( i == position) {
                        rg.clearCheck();
                        position2 = i;
                        final DatabaseHandler databaseHandler2 = new DatabaseHandler(context);
                        enroll = list.get(position2).getComp_id();
                        // A "P", "A" or "L" result rewrites the existing record to L; any other
                        // result inserts a new leave record for today.
                        String res = databaseHandler2.isRequestExists(enroll);
                        if (res.equals("P")){
                            databaseHandler2.updateAttendence(list.get(position2).getComp_id(),"L");
                            databaseHandler2.updateAttendenceType(list.get(position2).getComp_id(),"#c78214");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#c78214");
                            rg.clearCheck();
                        }
                        else if (res.equals("A")){
                            rg.clearCheck();
                            databaseHandler2.updateAttendence(list.get(position2).getComp_id(),"L");

                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#c78214");
                            databaseHandler2.updateAttendenceType(list.get(position2).getComp_id(),"#c78214");
                            rg.clearCheck();
                        }
                        else if (res.equals("L")){
                            databaseHandler2.updateAttendence(list.get(position2).getComp_id(),"L");
                            databaseHandler2.updateAttendenceType(list.get(position2).getComp_id(),"#c78214");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#c78214");
                            rg.clearCheck();
                        }
                        else{
                            Date presentdate = Calendar.getInstance().getTime();
                            SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
                            String date = df.format(presentdate);
                            String[] parts1 = date.split("-");
                            String day=parts1[0];
                            String month=parts1[1];
                            // The leave record uses the same year-first date and "myprefs" staff
                            // id as the other buttons, and its color is written after the insert.
                            databaseHandler2.addAttendece(new MarkAttendenceModel(list.get(position2).getComp_id(),parts1[2]+"-"+month+"-"+day,context.getSharedPreferences("myprefs",0).getString("username",""),"L",list.get(position2).getSname()));
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#c78214");
                            databaseHandler2.updateAttendenceType(list.get(position2).getComp_id(),"#c78214");
                            rg.clearCheck();

                        }
                            break;
                    }

                }

            }
        });
        return convertView;
    }

    /**
     * Holds the child views of one row. It is stored as the row's tag, so a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        TextView name;
        TextView present;
        TextView absent;
        TextView leave;
        LinearLayout lv;
    }
}
