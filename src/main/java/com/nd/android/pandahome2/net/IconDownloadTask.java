/*
 * Runs on an executor thread to fetch one app's icon with an HTTP GET, decode it to a Bitmap and
 * re-encode it into the target file chosen by IconDownloader. The image format is picked from the
 * URL's extension. Any failure is printed and swallowed, so the caller gets no result.
 */
package com.nd.android.pandahome2.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.android.pandahome2.upgrade.AppInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图标的Task
 */
class IconDownloadTask implements Runnable {
	
	final IconDownloader owner;
	private final AppInfo appInfo;
	private final File targetFile;

	IconDownloadTask(IconDownloader owner, AppInfo d, File target) {
		this.owner = owner;
		appInfo = d;
		targetFile = target;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection)new URL(appInfo.iconUrl).openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(5000);
			DataInputStream dis = new DataInputStream(conn.getInputStream());
			Bitmap bitmap = BitmapFactory.decodeStream(dis);
			
			// The suffix is whatever follows the last dot, case-sensitive. A URL ending in "a.png"
			// is written as PNG, while "a.PNG", "a.png?v=2" or a dotted host with no extension
			// matches neither branch, and no file is written.
			int i = appInfo.iconUrl.lastIndexOf(".");
			if (i != -1) {
				String suffix = appInfo.iconUrl.substring(i + 1, appInfo.iconUrl.length());
				if ("png".equals(suffix) || "jpg".equals(suffix)) {
					FileOutputStream fos = new FileOutputStream(targetFile);
					if ("png".equals(suffix))
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					else
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
