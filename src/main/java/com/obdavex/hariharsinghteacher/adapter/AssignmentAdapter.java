/*
 * Shows Techassignment items as assignmentitem rows with two dates, a subject, a title and an
 * optional download link, and fetches an attached file when its link is tapped. getView reuses
 * rows through a ViewHolder tag, turns both timestamps into day-first dates, and hides the link
 * when the item has no file name. A tap joins a fixed base address with the file name and passes
 * it to downloadFile. downloadFile checks the name with fileNameOf before handing the file to both
 * DownloadManager and FileDownload.saveInBackground.
 */
package com.obdavex.hariharsinghteacher.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.hariharsinghteacher.R;
import com.obdavex.hariharsinghteacher.model.Techassignment;
import com.obdavex.hariharsinghteacher.utils.FileDownload;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AssignmentAdapter extends BaseAdapter {
    /**
     * Scratch values for the row being bound. After each getView call they hold that row's data.
     */
    String dates1;
    String subject1;
    String download1;
    String content1;
    //lists
    private List<Techassignment> list;
    private Context context;
    private LayoutInflater mInflater;

    public AssignmentAdapter(Context c, List<Techassignment> list1) {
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

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.assignmentitem, null);
            holder.dates1 = (TextView) convertView.findViewById(R.id.dates1);
            holder.dates2 = (TextView) convertView.findViewById(R.id.dates2);
            holder.subject1 = (TextView) convertView.findViewById(R.id.subject1);
            holder.download1 = (TextView) convertView.findViewById(R.id.hwdownload1);
            holder.content1 = (TextView) convertView.findViewById(R.id.content1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        dates1 = list.get(position).getDATE1();
        subject1 = list.get(position).getSUBJECT_NAME();
        download1 = list.get(position).getSTRING1();
        content1 = list.get(position).getH_TITLE();


        // Reformat yyyy-MM-dd into dd-MM-yyyy
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        // DATE1 and DATE2 must both match the timestamp pattern, or Joda's
        // IllegalArgumentException leaves getView.
        LocalDate jodatime = LocalDate.parse(dates1, fmt);
        String dt = String.valueOf(jodatime);
        // LocalDate prints as yyyy-MM-dd, so parts 0, 1 and 2 are year, month and day, rejoined
        // day first.
        String[] date1 = dt.split("\\-");
        String y1 = date1[0];
        String m1 = date1[1];
        String d1 = date1[2];
        String final_date = d1 + "-" + m1 + "-" + y1;


        holder.dates1.setText(final_date);

        DateTimeFormatter fmt1 = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        LocalDate jodatime1 = LocalDate.parse(list.get(position).getDATE2(), fmt1);
        String dt1 = String.valueOf(jodatime1);
        String[] date2 = dt1.split("\\-");
        String y2 = date2[0];
        String m2 = date2[1];
        String d2 = date2[2];
        String final_date1 = d2 + "-" + m2 + "-" + y2;
        holder.dates2.setText(final_date1);
        holder.subject1.setText(subject1);

        // Only null hides the link. An empty file name still shows it, and a tap then fails the
        // fileNameOf check.
        if (download1 == null) {
            holder.download1.setVisibility(View.GONE);
        } else {
            holder.download1.setVisibility(View.VISIBLE);
        }


        holder.content1.setText(content1);


        // A new listener is set on every bind, so a recycled row always downloads for its current
        // position. The file name is read at tap time.
        holder.download1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downloadFile("http://apis.portal.example/assignment/" + list.get(position).getSTRING1());

            }
        });


        return convertView;

    }


    private class ViewHolder {
        TextView dates1;
        TextView dates2;
        TextView subject1;
        TextView download1;
        TextView content1;
    }

    /**
     * Queues the file with DownloadManager, then fetches it again on a new thread into
     * "School_App", the app's folder. Any IOException is printed and ends the download.
     */
    public void downloadFile(String uRl) {

        String fileName = "";
        try {
            DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            URL url = new URL(uRl);

            Uri Download_Uri = Uri.parse(uRl);
            DownloadManager.Request request = new DownloadManager.Request(
                    Download_Uri);
            // This runs before enqueue, so a rejected name stops both the DownloadManager request
            // and the direct save.
            fileName = fileNameOf(uRl);
            // The notification stays visible while the file downloads and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // DownloadManager writes into the app-specific Downloads folder on external storage,
            // under the checked name.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);

            mgr.enqueue(request);

            // Also fetch the file directly into the app folder on external storage
            File file = new File(Environment.getExternalStorageDirectory() + "/School_App/" + fileName);
            FileDownload.saveInBackground(url, file);


        } catch (IOException e) {
            // This is reached for a malformed address from new URL or a name rejected by
            // fileNameOf. In both cases nothing is queued.
            e.printStackTrace();
        }
    }

    private static String fileNameOf(String uRl) throws IOException {
        // Takes the text after the last slash, so an address ending in a slash gives an empty
        // name.
        String name = uRl.substring(uRl.lastIndexOf('/') + 1);
        String decoded = Uri.decode(name);
        // Percent escapes are decoded before the check, so a%2Fb.pdf decodes to a/b.pdf and is
        // rejected. A bare . or .., which names a folder rather than a file, is rejected too.
        if (decoded.isEmpty() || decoded.contains("/") || decoded.equals(".") || decoded.equals("..")) {
            throw new IOException("Invalid file name: " + name);
        }
        // The undecoded name is returned, so report%20v2.pdf passes the check and is saved under
        // exactly that text.
        return name;
    }


}
