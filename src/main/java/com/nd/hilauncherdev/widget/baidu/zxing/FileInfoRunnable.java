/*
 * Probes a scanned URL over HTTP to learn the file name and size. It then either queues the file
 * as an APK download and opens the download manager screen, opens the URL in a browser, or only
 * dismisses the progress dialog. It reaches the activity through owner.activity, and the timeout
 * toast is posted with runOnUiThread so that it shows on the UI thread.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.wallpaper.locker.app.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

class FileInfoRunnable implements Runnable {
	final DownloadRunnable owner;
	private final boolean openInBrowser;
	private final String url;

	FileInfoRunnable(DownloadRunnable owner, String url, boolean openInBrowser) {
		this.owner = owner;
		this.url = url;
		this.openInBrowser = openInBrowser;
	}
	
	@Override
	public void run() {
		String fileName = null;
		float fileSize = 0;
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.setConnectTimeout(5000);
			urlConnection.connect();
			
			// Reading the response code completes the request, so getURL below gives any redirect
			// target instead of the scanned URL.
			urlConnection.getResponseCode();
			String urlResource = urlConnection.getURL().toString();
			
			// Turns bytes into megabytes, so 3145728 bytes gives 3.0.
			fileSize = urlConnection.getContentLength() / (1024 *1024f);
			
			// Takes everything after the last slash and keeps any query: ".../a.apk?x=1" gives
			// "a.apk?x=1", which still passes the .apk check. A trailing slash gives an empty
			// name, which fails it.
			int position = urlResource.lastIndexOf("/");
			fileName = urlResource.substring(position + 1);
		}catch (Exception e) {
			Log.e("CaptureResultActivity", e.toString());
			owner.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getResources().getString(R.string.widget_baidu_scan_download_outtime_hint), Toast.LENGTH_LONG).show();
				}
			});
		}finally{
			if (urlConnection != null) {
				try {
					urlConnection.disconnect();
				}catch (Exception ie2) {
					Log.e("CaptureResultActivity", ie2.toString());
				}
			}
		}
		if (fileName != null && fileName.toLowerCase().contains(".apk")) {
			DownloadRequest req  = new DownloadRequest();
			req.setFileName(fileName);
			req.setTitle(fileName);
			req.setIconUrl("");
			// "#.00" always shows two decimals: 3.0 gives "3.00M" and 0.5 gives ".50M". A size of
			// exactly 0 gives an empty label.
			req.setSize(fileSize != 0 ? new StringBuilder(String.valueOf(new DecimalFormat("#.00").format(fileSize))).append("M").toString() : "");
			req.setVersion("");
			req.setUrl(url);
			new DownloadManager2(owner.activity).addNormalTask(new BaseDownloadInfo(req.getUrl(), DownloadParserFactory.FILE_APK.getType(),
					req.getUrl(), req.getTitle(), AppDataPaths.DOWNLOAD_DIR, req.getFileName(), ""));

			Intent intent = new Intent("com.daldato.dxhome.downloadmanager.SHOW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("SHOW_TYPE", 0);
			owner.activity.startActivity(intent);
			owner.activity.finish();
		} else if (openInBrowser) {
			owner.activity.openUri(url);
			owner.activity.finish();
		} else if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
		}
	}
}
