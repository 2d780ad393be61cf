/*
 * Shows Stuclasswork entries as rows from the homeworkitemsh layout, each with subject, title,
 * content text and a tappable attachment label. Views are inflated once and reused through a
 * ViewHolder stored as the view's tag. The class-section line reads static fields a1 and a2 on
 * ShowClassWorkActivity, so every row shows the same pair. Tapping the label passes ApiUrl.urs
 * plus the item's FILE_NAME to downloadFile, which hands the URL to both DownloadManager and
 * FileDownload.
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
import com.obdavex.hariharsinghteacher.adminpages.ShowClassWorkActivity;
import com.obdavex.hariharsinghteacher.model.Stuclasswork;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.FileDownload;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

public class ClassworkAdapterAdmin extends BaseAdapter {

	private Context context;
	private List<Stuclasswork> list;
	/**
	 * Shared by all rows and overwritten on each getView call, so they hold only the values of the
	 * row most recently bound.
	 */
	String subject,title,attachment,content;
	private LayoutInflater mInflater;

	public ClassworkAdapterAdmin(Context context, List<Stuclasswork> list) {
		super();
		this.context = context;
		this.list = list;
		mInflater=LayoutInflater.from(context);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;


		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.homeworkitemsh, null);


			holder.editText = (TextView) convertView.findViewById(R.id.hwdetail);
			holder.title = (TextView) convertView.findViewById(R.id.hwtitle);
			holder.class_sec = (TextView) convertView.findViewById(R.id.class_secs);
			holder.imagename = (TextView) convertView.findViewById(R.id.imagename);
			holder.subs = (TextView) convertView.findViewById(R.id.class_subj);



			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These fields are overwritten on every bind, so the click handler below reads FILE_NAME
		// from the list again instead of using attachment.
		subject=list.get(position).getSUBJECT_NAME();
		attachment=list.get(position).getFILE_NAME();
		title=list.get(position).getH_TITLE();
		content=list.get(position).getT1();

		holder.class_sec.setText(ShowClassWorkActivity.a1+"-"+
				ShowClassWorkActivity.a2);
		holder.subs.setText(subject);
		// A null FILE_NAME means there is no attachment, so the label is removed from the layout.
		// Any other value, even an empty string, shows it.
		if(attachment==null) {
			holder.imagename.setVisibility(View.GONE);
		}else{
			holder.imagename.setVisibility(View.VISIBLE);
		}
		holder.title.setText(title);
		holder.editText.setText(content);
		// A fresh listener is set on each bind, so a recycled row always downloads the file of the
		// position it now shows, not the one it showed before.
		holder.imagename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				downloadFile(ApiUrl.urs+list.get(position).getFILE_NAME());


			}
		});




		return convertView;
	}

	/**
	 * Fetches the file twice. DownloadManager queues one copy into the app's external Downloads
	 * directory. A second copy is read on a new thread and written under "School_App", the app's
	 * folder, on external storage.
	 */
	public void downloadFile(String url) {

		// The URL is parsed before anything is queued, so a malformed address throws
		// MalformedURLException, an IOException, here, and neither copy is started.
		try {

			String fileName;
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			URL url1 = new URL(url);
			Uri downloadUri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(downloadUri);
			// The name is everything after the last '/', for example ".../files/notes.pdf" gives
			// "notes.pdf". With no '/', lastIndexOf gives -1 and the whole string is used.
			fileName = url.substring(url.lastIndexOf('/') + 1);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
			// enqueue returns at once; DownloadManager carries out the transfer and posts a
			// notification when it completes.
			downloadManager.enqueue(request);

			File pdfFile = new File(Environment.getExternalStorageDirectory() + "/School_App/" + fileName);


			FileDownload.saveInBackground(url1, pdfFile);

		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	private class ViewHolder{

		public TextView editText, title, subs,class_sec,imagename;

	}

}
