/*
 * Collects a teacher's leave application: a reason, a comment and a from/to date range chosen in
 * two date pickers, then sends it to the leave endpoint. Each picker shows the chosen day as
 * d/M/yyyy in its TextView and keeps a zero-padded yyyy-MM-dd copy in date2 (from) or date4 (to);
 * those copies are what get submitted. The submit handler checks the fields in a fixed order and
 * rejects a to-date earlier than the from-date. It then calls uploadl with the staff id from
 * TeacherDashboard. A successful reply closes the host activity, and cancel closes it at once.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.TeacherLeaveModel;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.teacherActivities.TeacherDashboard;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ApplicationForm extends Fragment implements View.OnClickListener {
    Context ctx;
    EditText reason,impcom;
    Button submit,cancel;
    TextView fdate,tdate;
    /**
     * date2 and date4 hold the submitted yyyy-MM-dd values, and pdate holds the day the view was
     * created, which is sent as the submission date.
     */
    String dd1,mm1,yy1,date1,dd2,mm2,yy2,date2,date3,date4,tdd1,tmm1,tyy1,tdd2,tmm2,tyy2,pdate,teacherauto,u_class,u_section,scl_code;
    int mm,dd,yy;
    int tmm,tdd,tyy;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View V= inflater.inflate(R.layout.fragment_application_form, container, false);
        ctx=getActivity();
        fdate=(TextView)V.findViewById(R.id.fdate);
        tdate=(TextView) V.findViewById(R.id.tdate);
        reason=(EditText)V.findViewById(R.id.reason);
        impcom=(EditText)V.findViewById(R.id.impcom);
        submit=(Button) V.findViewById(R.id.submit);
        cancel=(Button)V.findViewById(R.id.cancel);

        // pdate is formatted once here, so it keeps the creation day even if the form stays open
        // into the next day.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pdate = df.format(c);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);


        fdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date; Calendar.MONTH is zero-based, which is why
                // every displayed or stored month adds 1.
                yy = calendar.get(Calendar.YEAR);
                mm = calendar.get(Calendar.MONTH);
                dd = calendar.get(Calendar.DAY_OF_MONTH);
                dd2 = Integer.toString(dd);
                mm2= Integer.toString(mm+1);
                yy2 = Integer.toString(yy);
                date1=dd2+"/"+mm2+"/"+yy2;
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        ctx,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                // The picker's month is also zero-based, so choosing day 5 of the
                                // third month shows "5/3/<year>" here, while date2 gets
                                // "<year>-03-05".
                                fdate.setText(dayOfMonth+"/"+(month + 1)+"/"+year);
                                dd1=checkDigit(dayOfMonth);
                                mm1=checkDigit(month+1);
                                yy1 = Integer.toString(year);

                                date2 =yy1+"-"+mm1+"-"+dd1;

                            }
                        }, yy, mm, dd);

                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.setTitle("please select date");
                datePickerDialog.show();

                // The dialog is shown without blocking, so focus moves to the to-date view
                // straight away, before any date is picked.
                tdate.requestFocus();

            }
        });

        tdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                tyy = calendar.get(Calendar.YEAR);
                tmm = calendar.get(Calendar.MONTH);
                tdd = calendar.get(Calendar.DAY_OF_MONTH);
                tdd2 = Integer.toString(tdd);
                tmm2= Integer.toString(tmm+1);
                tyy2 = Integer.toString(tyy);
                date3=tdd2+"/"+tmm2+"/"+tyy2;
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        ctx,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                tdate.setText(dayOfMonth+"/"+(month + 1)+"/"+year);
                                tdd1=checkDigit(dayOfMonth);
                                tmm1=checkDigit(month+1);
                                tyy1 = Integer.toString(year);

                                // This uses the same format as date2, so the submit handler can
                                // parse and compare both strings with one pattern.
                                date4 =tyy1+"-"+tmm1+"-"+tdd1;

                            }
                        }, tyy, tmm, tdd);

                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.setTitle("please select date");
                datePickerDialog.show();

            }
        });


        return V;
    }

    /**
     * Left-pads single-digit values with a zero so the date strings match yyyy-MM-dd; for example,
     * 7 becomes "07" and 12 stays "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch(id)
        {
            case R.id.submit:
                // The checks stop at the first failure, so each tap shows at most one toast, in
                // the order reason, comment, from-date, to-date.
                if (reason.getText().toString().equals("")){
                    Toast.makeText(ctx, "Please Enter Reason", Toast.LENGTH_SHORT).show();
                }else if (impcom.getText().toString().equals("")){
                    Toast.makeText(ctx, "Please Enter comment", Toast.LENGTH_SHORT).show();
                }else if (fdate.getText().toString().equals("From Date")){
                    Toast.makeText(ctx, "Please Select from date", Toast.LENGTH_SHORT).show();
                }else if (tdate.getText().toString().equals("To Date")){
                    Toast.makeText(ctx, "Please Select to date", Toast.LENGTH_SHORT).show();
                }else {


                    // These locals shadow the String fields date1 and date2, which is why the
                    // from-date string is read as this.date2 below.
                    Date date1 = null;
                    Date date2 = null;

                    try {
                        // date2 and date4 are built as yyyy-MM-dd in the date pickers
                        date1 = new SimpleDateFormat("yyyy-MM-dd").parse(this.date2);
                        date2 = new SimpleDateFormat("yyyy-MM-dd").parse(date4);
                        // before is strict, so picking the same day for both dates passes and is
                        // submitted as a one-day range.
                        if (date2.before(date1)) {
                            Toast.makeText(ctx, "Please select correct date", Toast.LENGTH_SHORT).show();
                        }else {
                            // This form always sends type "1".
                            uploadl(TeacherDashboard.staffid, reason.getText().toString(), this.date2, date4, impcom.getText().toString(), "1");

                        }
                    } catch (ParseException e) {
                        // A parse failure only logs the stack trace; no toast is shown and no
                        // request is sent.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.cancel:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }
    private void uploadl(String tid,String reason,String dl,String dl2,String com,String typ) {
        String Url= ApiUrl.leaveapp;
        Response.Listener<TeacherLeaveModel> response1= new Response.Listener<TeacherLeaveModel>() {
            @Override
            public void onResponse(TeacherLeaveModel response) {
                // The reply can arrive after the fragment has been detached; getActivity is then
                // null, and the listener returns before it uses the activity.
                if (getActivity() == null) return;
                // A match on any one of the three fields marks the submission as successful.
                if (response.getOK().equals("200")||response.getStatus().equals("Success")
                        ||response.getTEACHERleaveinsert().equals("Insert Successfully")){
                    Toast.makeText(ctx, "Application submitted", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
                else {

                    Toast.makeText(ctx, "error", Toast.LENGTH_SHORT).show();
                }
            }
        };

        Response.ErrorListener error= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        };
        ApiDataPoster requst = new ApiDataPoster(Url, TeacherLeaveModel.class, response1, error,getEventParmsu(tid,reason,dl,dl2,com,typ));
        ApplicationApi.getRequestQueue().add(requst);
    }

    private HashMap<String, String> getEventParmsu(String tid,String reason,String dl,String dl2,String com,String typ){
        HashMap<String, String> data = new HashMap<>();
        data.put("teacherid", tid);
        data.put("REASON", reason);
        data.put("DATE1",dl);
        data.put("DATE2",dl2);
        data.put("comment",com);
        data.put("type",typ);
        // Keys are sent exactly as written, mixed case included; SUBDATE comes from the field
        // pdate rather than from an argument.
        data.put("SUBDATE",pdate);

        return data;
    }
}
