/*
 * Runs a form where a teacher picks a class and a section from two spinners, types a title and a
 * detail, and posts them to the activity endpoint. Each spinner's selection listener copies the
 * chosen item's value into a static field. The save button's click checks those fields and the two
 * text boxes in a fixed order, then calls uploadhw. uploadhw queues a Volley request through
 * ApiDataPoster, with the parameter map from getEventParmsu. A successful reply shows a toast and
 * finishes the host activity.
 */
package com.obdavex.hariharsinghteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.LeaveModel;
import com.obdavex.hariharsinghteacher.model.Staffclass;
import com.obdavex.hariharsinghteacher.model.Staffsection;
import com.obdavex.hariharsinghteacher.network.ApiDataPoster;
import com.obdavex.hariharsinghteacher.network.ApplicationApi;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class UploadActivities extends Fragment implements View.OnClickListener
{
    Button captureimage,savhwb;
    EditText hwdetail;
    EditText hwtitle;
    Spinner st_sec,st_class;
    /**
     * Static, so every instance shares them. sscls and sstd keep the last spinner choice until
     * another selection overwrites them, and onClick reads these fields rather than the spinners.
     */
    public static String sstd,sscls,ssub,
            pdate;
    Context ctx;
    ArrayList<Staffclass> data1;
    ArrayList<Staffsection> data2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState
    )
    {
        View view = inflater.inflate(R.layout.fragment_upload_activities, container, false);
        ctx=getActivity();
        st_sec = (Spinner)view.findViewById(R.id.st_sec);
        st_class = (Spinner)view.findViewById(R.id.st_class);
        hwdetail=(EditText)view.findViewById(R.id.hwdetail);
        hwtitle=(EditText)view.findViewById(R.id.hwtitle);
        captureimage=(Button)view.findViewById(R.id.captureimage);
        savhwb=(Button)view.findViewById(R.id.savhwb);

        // The spinner position i is used directly as an index into these lists, so spinner rows
        // must follow the same order as the list entries.
        data1 = new ArrayList<Staffclass>();
        data2 = new ArrayList<Staffsection>();

        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i ,
                                       long l
            ) {
                sscls=data1.get(i).getS_class();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i ,
                                       long l
            ) {
                sstd=data2.get(i).getS_section();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
        // Today's date in the device's default time zone, formatted as a four-digit year, then
        // month and day, each two digits, joined by hyphens.
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //-- Formated Date in String format
        pdate=dateFormat.format(date);
        savhwb.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId()==R.id.savhwb)
        {
            // The checks run top to bottom and the first one that fails shows its toast and stops.
            // A null field means nothing was selected yet, and the placeholder text means the
            // spinner's prompt row is chosen.
            if (sscls == null || sscls.equals("Select Class"))
            {
                Toast.makeText(ctx,"Please select Class",Toast.LENGTH_SHORT).show();
            }
            else if (sstd == null || sstd.equals("Select Section"))
            {
                Toast.makeText(ctx,"Please select Subject",Toast.LENGTH_SHORT).show();
            }else if (hwtitle.getText().toString().equals(""))
            {
                Toast.makeText(ctx,"Please enter Title",Toast.LENGTH_SHORT).show();
            }else if (hwdetail.getText().toString().equals(""))
            {
                Toast.makeText(ctx,"Please enter detail",Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Both texts are read at click time, so the values sent are what the boxes hold at
                // that moment.
                uploadhw(sscls,sstd,hwtitle.getText().toString(),hwdetail.getText().toString());
            }
        }
    }
    private void uploadhw(final String sscls, final String sstd, final String hwt, final String hwd)

    {
        ApiDataPoster<LeaveModel> poster = new ApiDataPoster<LeaveModel>(ApiUrl.upactivity,
                LeaveModel.class, new Response.Listener<LeaveModel>() {
            @Override
            public void onResponse(LeaveModel msgStatus)
            {
                // getActivity() is null once the fragment is detached, which can happen before the
                // reply arrives. Returning here skips the toast and the finish call.
                if (getActivity() == null) return;
                // Either a "200" success code or a "Success" message is enough for the reply to
                // count as accepted.
                if (msgStatus.getSuccess().equals("200")|| msgStatus.getMessage().equals("Success"))
                {
                    Toast.makeText(ctx,"Activity submitted",Toast.LENGTH_SHORT).show();
                    // This finishes the whole host activity, not just this fragment.
                    getActivity().finish();
                }else
                {
                    Toast.makeText(ctx,"error",Toast.LENGTH_SHORT).show();
                }

            }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(ctx,String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getEventParmsu(sscls,sstd,hwt,hwd));
        // Only queues the request; one of the two listeners above runs later, when the reply or
        // the error arrives.
        ApplicationApi.getRequestQueue().add(poster);
    }
    private HashMap<String, String> getEventParmsu(String sscls ,String sstd,String hwt,String hwd)
    {
        HashMap<String, String> holder = new HashMap<>();
        // The title is sent under "eventname" and the detail under "remarks".
        holder.put("class_n",sscls);
        holder.put("section_n", sstd);
        holder.put("eventname", hwt);
        holder.put("remarks",hwd);

        return holder;
    }

}
