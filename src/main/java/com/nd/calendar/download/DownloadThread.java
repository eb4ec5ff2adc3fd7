package com.nd.calendar.download;

import android.os.Message;
import android.text.TextUtils;

import com.weather.model.WeatherNotice;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;
import com.nd.calendar.util.FileUtil;
import com.nd.calendar.util.FileNameUtils;

import java.io.File;

/**
 * Runs one image request and posts its outcome through RequestDispatcher.dispatchMessage.
 */
final class DownloadThread extends Thread {
	private WeatherNotice request;
	final RequestDispatcher manager;
	
	public DownloadThread(RequestDispatcher manager, WeatherNotice req) {
		this.manager = manager;
		request = req;
	}

	@Override
	public final void run() {
		super.run();
		// arg1 is 1 when the image is available at obj, 0 otherwise
		Message msg = new Message();
		String imgName = null;
		try {
			// A null request, empty weather or a URL without a file name ends the thread without
			// sending any result.
			if (request == null) return;
			String weather = request.getWeather();
			if (weather == null || weather.length() <= 0) return;
			String url = request.getImgUrl();
			imgName = FileNameUtils.fileNameFrom(url);
			if(imgName == null) return;
			String cachePath = FileUtil.getCacheDir();
			if(TextUtils.isEmpty(cachePath)) {
				msg.arg1 = 0;
				RequestDispatcher.dispatchMessage(imgName, msg);
				return;
			}
			String savePath = cachePath + File.separator + imgName;
			// A file already in the cache is reported without any network access.
			if(FileUtil.exists(savePath)) {
				msg.arg1 = 1;
				msg.obj = savePath;
				RequestDispatcher.dispatchMessage(imgName, msg);
				return;
			}
			if(NetworkUtil.isConnected(manager.context)) {
				NetworkUtil.download(manager.context, url, savePath);
				// arg1 is set to 1 once download returns without throwing.
				msg.arg1 = 1;
				msg.obj = savePath;
				RequestDispatcher.dispatchMessage(imgName, msg);
			} else {
				msg.arg1 = 0;
				RequestDispatcher.dispatchMessage(imgName, msg);
			}
		} catch (Exception e) {
			msg.arg1 = 0;
			// Any exception lands here with arg1 0 and imgName as key, which is still null if it
			// was not known yet.
			RequestDispatcher.dispatchMessage(imgName, msg);
			e.printStackTrace();
		}
		
	}

	
}
