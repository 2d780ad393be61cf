/*
 * Marks one day's attendance for one class and section. On start it fetches the marks already
 * recorded for today, then the class roster, and builds the list from both, staging a row per
 * student through DatabaseHandler. A radio choice reloads the roster and restages every student as
 * present, absent or leave. The summary button counts the staged rows; confirming posts a delete
 * for the day, then one post per staged row, then offers a camera or upload screen. The response
 * listeners share data1, data3, data, ch and the progress dialog through fields, so the order of
 * fetches started in onCreate matters.
 */
package com.obdavex.hariharsinghteacher.teacherActivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.DatabaseHandler.DatabaseHandler;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.adapter.AttendenceAdapter;
import com.obdavex.hariharsinghteacher.model.Attedmods;
import com.obdavex.hariharsinghteacher.model.CheckAttModel;
import com.obdavex.hariharsinghteacher.model.Classstu;
import com.obdavex.hariharsinghteacher.model.MarkAttendenceModel;
import com.obdavex.hariharsinghteacher.model.Stattendanceparent;
import com.obdavex.hariharsinghteacher.model.StudentGroupListModel;
import com.obdavex.hariharsinghteacher.model.TotalAbsent;
import com.obdavex.hariharsinghteacher.model.TotalLeave;
import com.obdavex.hariharsinghteacher.model.TotalPresent;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.StartCameraAt;
import com.obdavex.hariharsinghteacher.utils.UploadImageAt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AttendenceActivity extends AppCompatActivity implements View.OnClickListener{
    TextView attl;
    ListView lv;
    TextView showattd,u_name;
    TextView cancels;
    /**
     * Static, so every instance shares it and onCreate reassigns it to the group of the newest
     * instance.
     */
    public static RadioGroup rg;
    Classstu sd;
    /**
     * Bulk status chosen with the radio group: "P", "A" or "L", or null until a choice is made. It
     * is never reset, so once set, every later roster load uses it instead of the recorded marks.
     */
    String ch;
    RadioButton allpresent,allabsent,allleave;
    /**
     * Roster built by the last getstu response. It is null until the first response arrives, which
     * is why the radio listener and the summary button check it.
     */
    List<Classstu> data1;
    /**
     * Staged rows read back when the summary opens; the delete's success listener posts exactly
     * this snapshot.
     */
    List<MarkAttendenceModel> data;
    ProgressDialog progress;
    TextView csection;
    /**
     * Marks already recorded for today, filled by the gettorderdetailz response before the first
     * roster load.
     */
    ArrayList<Stattendanceparent> data3;
    /**
     * pdate is today as year-month-day without zero padding; pmonthid is the month number alone.
     */
    public static String stdclass,stdsec,pdate,pmonthid;
    List<TotalPresent> present;
    List<TotalAbsent> absent;
    List<TotalLeave> leave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendence);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance");
        data3=new ArrayList<Stattendanceparent>();
        progress = new ProgressDialog(AttendenceActivity.this);
        progress.setTitle("Please Wait....");
        progress.setMessage("Wait!!");
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Only the getstu response and the gettorderdetailz failure paths hide this spinner.
        progress.show();
        DatabaseHandler db= new DatabaseHandler(this);
        // Runs before this screen's first addAttendece call, just as the radio cases call it
        // before they restage every student.
        db.deletedata1();
        Date myDate =Calendar.getInstance().getTime();
        SimpleDateFormat mdformat = new SimpleDateFormat("d-M-yyyy");

        // Formatting and then splitting reorders the parts. On the 5th of month 3 the text is
        // 5-3-<year>, so pdate becomes <year>-3-5 and pmonthid becomes 3; single-digit parts stay
        // unpadded.
        String[] mdate1=mdformat.format(myDate).split("-");
        String day=mdate1[0];
        String month=mdate1[1];
        String year=mdate1[2];
        pdate=year+"-"+month+"-"+day;
        pmonthid=month;
        // Class and section come from TeacherDashboard's static fields, which must be set before
        // this screen opens, since every request here sends them.
        stdclass = TeacherDashboard.clss;
        stdsec=TeacherDashboard.secst;
        // Only queues the fetch of recorded marks; the roster load and the list adapter follow
        // from its success response.
        gettorderdetailz();
        showattd=(TextView)findViewById(R.id.showattd);
        cancels=(TextView)findViewById(R.id.cancels);
        attl=(TextView)findViewById(R.id.attl);
        lv=(ListView)findViewById(R.id.attendenceList);
        allleave=(RadioButton)findViewById(R.id.aleave);
        rg=(RadioGroup)findViewById(R.id.selectAttendence);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = rg.findViewById(checkedId);
                // clearCheck() first reports the button it unchecks; only a checked button applies
                // its status to everyone.
                int index = radioButton != null && ((RadioButton) radioButton).isChecked() ? rg.indexOfChild(radioButton) : -1;
                // Before the roster is in there is no one to mark: the choice is undone.
                if (index >= 0 && data1 == null) {
                    Toast.makeText(AttendenceActivity.this,"Please wait",Toast.LENGTH_SHORT).show();
                    rg.clearCheck();
                    return;
                }
                // Cases follow the button's position in rg, not its id: first child present,
                // second absent, third leave. An index of -1 matches no case.
                switch(index){
                    case 0:
                        // ch is set before getstu so the reloaded list shows every student with
                        // this status. getstu only queues a request, so the loop below still
                        // runs over data1 as it was loaded before the reload.
                        ch="P";
                        // The list stays empty until the reload response sets a new adapter.
                        lv.setAdapter(null);
                        getstu();
                        DatabaseHandler db=new DatabaseHandler(AttendenceActivity.this);
                        // deletedata1 runs before the loop, so the rows added next are what the
                        // summary reads: one per student in data1, with this status, pdate and the
                        // teacher's staff id.
                        db.deletedata1();
                        for(int i=0;i<data1.size();i++){
                            db.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(),pdate, TeacherDashboard.staffid,"P",data1.get(i).getSname()));
                        }
                        break;
                    // Same steps as case 0 with "A"; case 2 repeats them with "L".
                    case 1:
                        ch="A";
                        lv.setAdapter(null);
                        getstu();
                        DatabaseHandler db1=new DatabaseHandler(AttendenceActivity.this);
                        db1.deletedata1();
                        for(int i=0;i<data1.size();i++){
                            db1.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(),pdate, TeacherDashboard.staffid,"A",data1.get(i).getSname()));
                        }
                        break;
                    case 2:
                        ch="L";
                        lv.setAdapter(null);
                        getstu();
                        DatabaseHandler db2=new DatabaseHandler(AttendenceActivity.this);
                        db2.deletedata1();
                        for(int i=0;i<data1.size();i++){
                            db2.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(),pdate, TeacherDashboard.staffid,"L",data1.get(i).getSname()));
                        }
                        break;
                }
            }

        });
        showattd.setOnClickListener(this);
        cancels.setOnClickListener(this);
        attl.setOnClickListener(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void getstu() {
        DatabaseHandler db=new DatabaseHandler(AttendenceActivity.this);
        // deletedata runs before each reload, and the response then calls addStudentList once per
        // returned student.
        db.deletedata();
        // The roster is fetched by class and section through the no-argument getEventParms. The
        // three getEventParms overloads differ only in argument count.
        final ApiDataPoster<StudentGroupListModel> request = new ApiDataPoster<>(
                ApiUrl.grpstu, StudentGroupListModel.class, getRequestSuccessListener(),
                getRequestFailureListener(), getEventParms());
        ApplicationApi.getRequestQueue().add(request);
    }
    private Response.Listener<StudentGroupListModel> getRequestSuccessListener() {
        return new Response.Listener<StudentGroupListModel>() {

            @Override
            public void onResponse(final StudentGroupListModel response) {
                // A "200" OK code or a "Success" status counts as success; getStatus is read only
                // when the code is not "200".
                if(response.getOK().equals("200")||response.getStatus().equals("Success")) {
                    // A fresh list on every response, so a reload replaces the roster instead of
                    // appending to it.
                    data1 = new ArrayList<Classstu>();
                    Classstu[] mt = response.getClassstu();
                    for (int i = 0; i < mt.length; i++) {
                        DatabaseHandler db1 = new DatabaseHandler(AttendenceActivity.this);
                        // ch only ever holds the literals "P", "A" or "L", or null, and equal
                        // literals are one interned object, so == matches here. A chosen status
                        // overrides the recorded marks and stages nothing, because the radio
                        // listener has already staged its rows.
                        if(ch=="P"){
                            // Each status passes its own colour string to Classstu, and a recorded
                            // mark gets a separate one.
                            sd = new Classstu(mt[i].getSname(), mt[i].getComp_id(), mt[i].getC_roll_no(),"#6abb2e","P");
                            data1.add(sd);
                            db1.addStudentList(sd);
                        }else if(ch=="A"){
                            sd = new Classstu(mt[i].getSname(), mt[i].getComp_id(), mt[i].getC_roll_no(),"#d15b47","A");
                            data1.add(sd);
                            db1.addStudentList(sd);
                        }else if(ch=="L"){
                            sd = new Classstu(mt[i].getSname(), mt[i].getComp_id(), mt[i].getC_roll_no(),"#c78214","L");
                            data1.add(sd);
                            db1.addStudentList(sd);
                        }else if(data3.size()>0){
                            // sd is reassigned on each mismatch and the scan stops at the first
                            // match, so it ends as either the matched mark or "P". comp_id is
                            // compared with equals.
                            for(int j=0;j<data3.size();j++){
                                if(data3.get(j).getCOMP_ID().equals(mt[i].getComp_id())){
                                    sd = new Classstu(mt[i].getSname(), mt[i].getComp_id(), mt[i].getC_roll_no(),"#428bca",data3.get(j).getAB_TYPE());
                                    break;
                                }else{
                                    sd = new Classstu(mt[i].getSname(), mt[i].getComp_id(), mt[i].getC_roll_no(),"#6abb2e","P");
                                }
                            }
                            data1.add(sd);
                            db1.addStudentList(sd);
                            // data1 gains exactly one entry per element of mt, so data1.get(i) is
                            // the student just added in this iteration, staged with the recorded
                            // mark, or "P" when none is recorded.
                            db1.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(),pdate, TeacherDashboard.staffid,data1.get(i).getAttdtypes(),data1.get(i).getSname()));
                        }else{
                            sd = new Classstu(mt[i].getSname(), mt[i].getComp_id(), mt[i].getC_roll_no(),"#6abb2e","P");
                            data1.add(sd);
                            db1.addStudentList(sd);
                            db1.addAttendece(new MarkAttendenceModel(data1.get(i).getComp_id(),pdate, TeacherDashboard.staffid,"P",data1.get(i).getSname()));
                        }
                    }
                    AttendenceAdapter pa = new AttendenceAdapter(AttendenceActivity.this, data1);
                    lv.setAdapter(pa);
                    progress.hide();
                }else{
                    Toast.makeText(AttendenceActivity.this,"No Data Found",Toast.LENGTH_SHORT).show();
                    progress.hide();
                }
            }
        };
    }

    private Response.ErrorListener getRequestFailureListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                // After a failed reload, data1 keeps the previous roster, while the list stays as
                // the radio case left it, with no adapter.
                Toast.makeText(AttendenceActivity.this,String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        };
    }

    private HashMap<String, String> getEventParms() {
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("class",stdclass);
        eventParams.put("section",stdsec);
        return eventParams;
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.showattd:
                // Before the first roster arrives there is nothing to count, and data would be
                // unused.
                if (data1 == null) {
                    Toast.makeText(AttendenceActivity.this,"Please wait",Toast.LENGTH_SHORT).show();
                    break;
                }
                DatabaseHandler db1=new DatabaseHandler(this);
                // The staged rows are read now. Changes staged after this are not submitted until
                // the summary is opened again.
                data=db1.getAllAttendenceType();
                present=db1.getAllPresent();
                absent=db1.getAllAbsent();
                leave=db1.getAllLeave();
                // Total is the size of data1, the roster; the other three counts come from the
                // DatabaseHandler queries.
                ShowPopups(String.valueOf(data1.size()),String.valueOf(present.size()),String.valueOf(absent.size()),String.valueOf(leave.size()));
                break;
            case R.id.cancels:
                DatabaseHandler db=new DatabaseHandler(this);
                data=db.getAllAttendenceType();
                finish();
                break;
            case R.id.attl:
                // Opens MarkedAttendence without closing this screen.
                Intent i=new Intent(AttendenceActivity.this,MarkedAttendence.class);
                startActivity(i);
                break;
        }
    }
    /**
     * Shows the four counts in a dialog. Confirming submits data and then offers the follow-up
     * screens; cancelling only hides the dialog. If building the dialog throws, the stack trace is
     * printed and no dialog appears.
     */
    private void ShowPopups(String totalCount,String presentCount,String absentCount,String leaveCount) {
        try {
            final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlertDialog.Builder myBuilder = new AlertDialog.Builder(this);
            View myView = inflater.inflate(R.layout.totalattendenceshow, null);
            final AlertDialog dialog = myBuilder.create();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(myView, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            final TextView totals=(TextView)myView.findViewById(R.id.totals);
            final TextView presents=(TextView)myView.findViewById(R.id.presents);
            final TextView absents=(TextView)myView.findViewById(R.id.absents);
            final TextView leaves=(TextView)myView.findViewById(R.id.leaves);
            final Button oks=(Button)myView.findViewById(R.id.oks);
            final Button cans=(Button)myView.findViewById(R.id.cans);
            totals.setText(totalCount);
            presents.setText(presentCount);
            absents.setText(absentCount);
            leaves.setText(leaveCount);
            oks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the delete for the date of the first staged row, with this class and
                    // section; the per-student posts follow when it is answered. With no staged
                    // row (a class without students) nothing is sent. That row's getMonth value
                    // travels as the staff_id parameter.
                    if (data.isEmpty()) {
                        Toast.makeText(AttendenceActivity.this,"No Data Found",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    deleteatten(data.get(0).getDate(),stdclass,stdsec,data.get(0).getMonth());
                    for(int i=0;i<data.size();i++) {
                        progress = new ProgressDialog(AttendenceActivity.this);
                        progress.setTitle("Please Wait....");
                        progress.setMessage("Wait!!");
                        progress.setCancelable(true);
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        progress.hide();
                         // The marks are sent only once the delete is answered, so this toast
                         // comes before the server's replies.
                         if(i==data.size()-1){
                             Toast.makeText(AttendenceActivity.this,"Attendence submitted",Toast.LENGTH_SHORT).show();
                         }
                    }
                    // The follow-up choice opens as soon as the delete is queued, without waiting
                    // for any reply.
                    dialog.hide();
                    ShowPopupWindow();
                }
            });
            cans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.hide();
                }
            });
            myBuilder.setView(myView);
            dialog.show();

        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Posts one student's mark. It is called only from the delete's success listener, once per row
     * of data.
     */
    private void addattendances(String ab_type, String ab_date,String comp_id,String class_n,String section_n,String staff_id) {
        final ApiDataPoster<Attedmods> request = new ApiDataPoster<>(
                ApiUrl.subattds, Attedmods.class, getRequestSuccessListen(),
                getRequestFailureListen(), getEventParms(ab_type,ab_date,comp_id,class_n,section_n,staff_id));
        ApplicationApi.getRequestQueue().add(request);
    }
    private Response.Listener<Attedmods> getRequestSuccessListen() {
        return new Response.Listener<Attedmods>() {

            @Override
            public void onResponse(final Attedmods response) {
                // Success needs no action. Each failing reply shows its own toast, so several
                // failures give several toasts.
                if(response.getOK().equals("200")||response.getStatus().equals("Success")) {
                                                          }else{
                    Toast.makeText(AttendenceActivity.this,"error",Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
    private Response.ErrorListener getRequestFailureListen() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                // Each mark is a separate request, so one failure does not stop the others.
                Toast.makeText(AttendenceActivity.this,String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        };
    }
    private HashMap<String, String> getEventParms(String ab_type, String ab_date,String comp_id,String class_n,String section_n,String staff_id) {
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("ab_type",ab_type);
        eventParams.put("ab_date",ab_date);
        eventParams.put("comp_id",comp_id);
        eventParams.put("class_n",class_n);
        eventParams.put("section_n",section_n);
        // The staff_id passed here is the staged row's month column value.
        eventParams.put("staff_id",staff_id);
        return eventParams;
    }
    /**
     * Offers StartCameraAt or UploadImageAt. Both receive class and section under the keys "sscls"
     * and "sstd". This activity finishes after either starts, so Back from the next screen skips
     * it.
     */
    private void ShowPopupWindow() {
        try {
            final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlertDialog.Builder myBuilder = new AlertDialog.Builder(this);
            View myView = inflater.inflate(R.layout.popupchooseimage, null);
            final AlertDialog dialog = myBuilder.create();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            dialog.setView(myView, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            final ImageView abm = (ImageView) myView.findViewById(R.id.abm);
            final ImageView banking = (ImageView) myView.findViewById(R.id.banking);
            final LinearLayout cams=(LinearLayout)myView.findViewById(R.id.cams) ;
            final LinearLayout ups=(LinearLayout)myView.findViewById(R.id.ups) ;
            cams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(AttendenceActivity.this, StartCameraAt.class);
                    i.putExtra("sscls",stdclass);
                    i.putExtra("sstd",stdsec);
                    startActivity(i);
                    dialog.dismiss();
                    finish();
                }
            });
            ups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(AttendenceActivity.this,UploadImageAt.class);
                    i.putExtra("sscls",stdclass);
                    i.putExtra("sstd",stdsec);
                    startActivity(i);
                    dialog.dismiss();
                    finish();
                }
            });
            myBuilder.setView(myView);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If this delete fails or replies without success, only a toast follows and no mark is posted
     * at all.
     */
    private void deleteatten(String ab_date,String class_n,String section_n,String staff_id) {
        final ApiDataPoster<Attedmods> request = new ApiDataPoster<>(
                ApiUrl.subattdd, Attedmods.class, getRequestSuccessListens(),
                getRequestFailureListens(), getEventParms(ab_date,class_n,section_n,staff_id));
        ApplicationApi.getRequestQueue().add(request);
    }
    private Response.Listener<Attedmods> getRequestSuccessListens() {
        return new Response.Listener<Attedmods>() {

            @Override
            public void onResponse(final Attedmods response) {
                if(response.getOK().equals("200")||response.getStatus().equals("Success")) {
                    // Queued only now, so the delete cannot land after some of them and remove them.
                    for(int i=0;i<data.size();i++) {
                        // Each post carries the staged row's type and date, its getEnroll value as
                        // comp_id, and this screen's class and section.
                        addattendances(data.get(i).getAttdType(), data.get(i).getDate(), data.get(i).getEnroll(), stdclass, stdsec, data.get(i).getMonth());
                    }
                }else{
                    Toast.makeText(AttendenceActivity.this,"error",Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
    private Response.ErrorListener getRequestFailureListens() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                Toast.makeText(AttendenceActivity.this,String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        };
    }
    /**
     * Four-argument overload, used only by deleteatten.
     */
    private HashMap<String, String> getEventParms(String ab_date,String class_n,String section_n,String staff_id) {
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("ab_date",ab_date);
        eventParams.put("class_n",class_n);
        eventParams.put("section_n",section_n);
        eventParams.put("staff_id",staff_id);
        return eventParams;
    }
    /**
     * Fetches the attendance already recorded for pdate, class and section. Only its success path
     * calls getstu, so data3 is filled before the student list is built. On any failure the list
     * never loads and the spinner is hidden.
     */
    private void gettorderdetailz() {
        final ApiDataPoster<CheckAttModel> request = new ApiDataPoster<>(
                ApiUrl.cattd, CheckAttModel.class, getRequestSuccessListenz(),
                getRequestFailureListenz(), getEventParmsz());
        ApplicationApi.getRequestQueue().add(request);
    }
    private Response.Listener<CheckAttModel> getRequestSuccessListenz() {
        return new Response.Listener<CheckAttModel>() {

            @Override
            public void onResponse(final CheckAttModel response) {
                // Recorded marks are appended to the list created in onCreate; this request is
                // sent once per onCreate.
                if(response.getOK().equals("200")||response.getStatus().equals("Success")) {
                    Stattendanceparent[] mt = response.getStattendanceparent();
                    for (int i = 0; i < mt.length; i++) {
                        data3.add(new Stattendanceparent(mt[i].getCOMP_ID(), mt[i].getAB_TYPE()));
                    }
                    getstu();
                }else{
                    // No roster is requested on this path, so data1 stays null and the radio group
                    // and summary keep answering "Please wait".
                    progress.hide();
                    Toast.makeText(AttendenceActivity.this,"error",Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
    private Response.ErrorListener getRequestFailureListenz() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                progress.hide();
                Toast.makeText(AttendenceActivity.this,String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        };
    }
    private HashMap<String, String> getEventParmsz() {
        HashMap<String, String> eventParams = new HashMap<String, String>();
        // pdate is sent as built in onCreate: unpadded year-month-day.
        eventParams.put("ab_date",pdate);
        eventParams.put("class_n",stdclass);
        eventParams.put("section_n",stdsec);
        return eventParams;
    }
}
