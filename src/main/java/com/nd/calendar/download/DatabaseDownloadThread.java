package com.nd.calendar.download;

import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.kitset.util.NetworkUtil;
import com.nd.weather.widget.PreferenceHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Downloads one almanac database file from the weather server. A failure sets the loader's state
 * to 6 and stores the time, so the loader waits 30 minutes before trying again.
 */
final class DatabaseDownloadThread extends Thread {

	static final String ALMANAC_URL = "http://weather.example/weather/almanac/";

	private final AlmanacLoader loader;
	private final String fileName;
	private final String directory;

	DatabaseDownloadThread(AlmanacLoader loader, String fileName, String directory) {
		this.loader = loader;
		this.fileName = fileName;
		this.directory = directory;
	}

	@Override
	public void run() {
		try {
			// The file is saved under its own name in directory. The broadcast is sent only when
			// the download returns without throwing.
			NetworkUtil.download(loader.context, ALMANAC_URL + fileName, new File(directory, fileName).getAbsolutePath());
			loader.context.sendBroadcast(new Intent("com.calendar.action.REFRESH_HUANGLI"));
		} catch (Exception e) {
			e.printStackTrace();
			// This is set from this thread; the loader uses it to hold off retries.
			loader.errorState = 6;
			SharedPreferences preferences = PreferenceHelper.getPreferences(loader.context, "calendarWidgetSet");
			// commit writes the time to disk before the thread ends.
			preferences.edit().putString("huang_li_last_error_time",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).commit();
		}
	}
}
