/*
 * Fills the principal's homework list from Stuhomework entries. Each row shows a shared
 * class-section heading, the subject, the title and the homework text, plus a tappable file link
 * whenever FILE_NAME is set. A tap on the link builds the URL from ApiUrl.urs and the file name,
 * then hands it to downloadFile. That method starts a DownloadManager save and a second fetch on a
 * separate thread. Count and item come straight from the list, and each row's id is its position.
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
import com.obdavex.hariharsinghteacher.model.Stuhomework;
import com.obdavex.hariharsinghteacher.principal.ShowHomeworkp;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.FileDownload;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * Backs a list of Stuhomework rows. The class-section heading comes from the static
 * ShowHomeworkp.selectedClassName and selectedSectionName, identical for every row.
 */
public class HomeworkAdapterAdminp extends BaseAdapter {
    private List<Stuhomework> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Scratch fields that each getView call overwrites, so after binding they hold only the last
     * row's values.
     */
    String subject1,download1,content1,content2;
    public HomeworkAdapterAdminp(Context context,
                                 List<Stuhomework> list) {
        this.context=context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is none to recycle. Otherwise the holder stored as
        // the view's tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.homeworkitemsh, null);

            viewHolder.editText = (TextView) convertView.findViewById(R.id.hwdetail);
            viewHolder.title = (TextView) convertView.findViewById(R.id.hwtitle);
            viewHolder.class_sec = (TextView) convertView.findViewById(R.id.class_secs);
            viewHolder.imagename = (TextView) convertView.findViewById(R.id.imagename);
            viewHolder.subs = (TextView) convertView.findViewById(R.id.class_subj);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        subject1 = list.get(position).getSUBJECT_NAME();
        download1 = list.get(position).getFILE_NAME();
        content1 = list.get(position).getH_TITLE();
        content2 = list.get(position).getT1();

        // Because the static fields are read on each bind, a rebind picks up any newer class or
        // section selection.
        viewHolder.class_sec.setText(ShowHomeworkp.selectedClassName+"-"+ShowHomeworkp.selectedSectionName);
        viewHolder.subs.setText(subject1);
        // A null FILE_NAME hides the link with GONE so it takes no space. Any other value,
        // including an empty string, shows it.
        if (download1 == null)
            viewHolder.imagename.setVisibility(View.GONE);
        else
            viewHolder.imagename.setVisibility(View.VISIBLE);
        viewHolder.title.setText(content1);
        viewHolder.editText.setText(content2);
        // A new listener is set on each bind, so a recycled row downloads the file of the position
        // it is currently showing.
        viewHolder.imagename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadFile(ApiUrl.urs+list.get(position).getFILE_NAME());

            }
        });
        return convertView;
    }

    /**
     * Enqueues a DownloadManager save into the app's external Downloads folder. It also fetches
     * the URL on a new thread into "School_App", the app's folder, under external storage.
     * IOException is only printed.
     */
    public void downloadFile(String url) {
        try {
            DownloadManager down = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // MalformedURLException, an IOException, is thrown here, before the request is
            // enqueued, so a bad URL starts neither download.
            URL link = new URL(url);

            Uri Download_Uri = Uri.parse(url);

            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

            // The saved name is the text after the last '/', so ".../files/hw.pdf" gives "hw.pdf",
            // and a URL without '/' is used whole.
            String filename = url.substring(url.lastIndexOf('/') + 1, url.length());

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            // This saves into the app-specific external files folder under Downloads.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, filename);
            down.enqueue(request);

            File file = new File(Environment.getExternalStorageDirectory() + "/School_App/" + filename);

            FileDownload.saveInBackground(link, file);

        } catch (IOException e) {
            e.printStackTrace();
        }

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
        // The position serves as the row id.
        return arg0;
    }

    private class ViewHolder {
        public TextView editText,title,class_sec,imagename,subs;

    }

}
