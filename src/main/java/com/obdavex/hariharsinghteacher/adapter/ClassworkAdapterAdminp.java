/*
 * Binds Stuclasswork items to homeworkitemsh rows for the principal's class-work screen, showing
 * subject, title, T1 content and an attachment label. A ViewHolder stored as the view's tag lets
 * recycled rows skip widget lookup. The class-section text is read from the static
 * selectedClassName and selectedSectionName on ShowClassWorkActivityp, which must be set before
 * the list draws. A tap on the label builds a URL from ApiUrl.urs and FILE_NAME and passes it to
 * downloadFile.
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
import com.obdavex.hariharsinghteacher.model.Stuclasswork;
import com.obdavex.hariharsinghteacher.principal.ShowClassWorkActivityp;
import com.obdavex.hariharsinghteacher.utils.ApiUrl;
import com.obdavex.hariharsinghteacher.utils.FileDownload;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

public class ClassworkAdapterAdminp extends BaseAdapter {

	private Context context;
	private List<Stuclasswork> list;
	/**
	 * One set of fields for the whole adapter; each getView call overwrites them, so they are only
	 * meaningful during that call.
	 */
	String subject,title,attachment,content;
	private LayoutInflater mInflater;

	public ClassworkAdapterAdminp(Context context, List<Stuclasswork> list) {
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
		// Because these fields change with every bind, the download handler fetches FILE_NAME from
		// the list at click time.
		subject=list.get(position).getSUBJECT_NAME();
		attachment=list.get(position).getFILE_NAME();
		title=list.get(position).getH_TITLE();
		content=list.get(position).getT1();

		holder.class_sec.setText(ShowClassWorkActivityp.selectedClassName+"-"+ ShowClassWorkActivityp.selectedSectionName);
		holder.subs.setText(subject);
		// Only a null FILE_NAME hides the label, using GONE so it takes no space. An empty name
		// still leaves it visible and tappable.
		if(attachment==null) {
			holder.imagename.setVisibility(View.GONE);
		}else{
			holder.imagename.setVisibility(View.VISIBLE);
		}
		holder.title.setText(title);
		holder.editText.setText(content);
		// The listener is replaced on each bind, so it closes over the current position, and a
		// reused row never downloads a file from its earlier position.
		holder.imagename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				downloadFile(ApiUrl.urs+list.get(position).getFILE_NAME());


			}
		});




		return convertView;
	}

	/**
	 * Downloads the file twice. One copy is queued with DownloadManager into the app's external
	 * Downloads directory. The other is read on a new thread and saved under "School_App", the
	 * app's folder, on external storage.
	 */
	public void downloadFile(String url) {

		// new URL runs before the request is queued, so a malformed URL lands in the IOException
		// catch with nothing downloaded.
		try {

			String fileName;
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			URL url1 = new URL(url);
			Uri downloadUri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(downloadUri);
			// Takes the last path segment as the saved name, for example ".../uploads/sheet.pdf"
			// gives "sheet.pdf". If there is no '/', the index becomes 0 and the whole URL string
			// is kept.
			fileName = url.substring(url.lastIndexOf('/') + 1);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
			// The download runs in the system service after enqueue returns, and the user is
			// notified on completion.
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
