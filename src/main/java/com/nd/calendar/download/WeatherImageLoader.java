package com.nd.calendar.download;

import android.content.Context;
import android.text.TextUtils;

import com.nd.calendar.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Names of the weather icons, and the icons themselves from the image cache or the weather
 * server.
 */
public final class WeatherImageLoader {

	static final String ICON_URL = "http://weather.example/weather/icon/";

	/** Weather texts and their icon codes; a text like "多云转晴" takes the code of its first part. */
	private static final String[][] CODES = { { "晴", "0" }, { "多云", "1" }, { "阴", "2" }, { "阵雨", "3" }, { "雷阵雨", "4" },
			{ "雨夹雪", "6" }, { "小雨", "7" }, { "中雨", "8" }, { "大雨", "9" }, { "暴雨", "10" }, { "阵雪", "13" }, { "小雪", "14" },
			{ "中雪", "15" }, { "大雪", "16" }, { "暴雪", "17" }, { "雾", "18" }, { "冻雨", "19" }, { "沙尘暴", "20" }, { "浮尘", "29" },
			{ "扬沙", "30" }, { "霾", "53" } };

	private WeatherImageLoader() {
	}

	/** The icon code of a weather text or code; "na" when it is unknown. */
	static String codeOf(String weather) {
		if (TextUtils.isEmpty(weather)) {
			return "na";
		}
		// Digits pass as they are, so an icon code works as well as a weather text.
		if (TextUtils.isDigitsOnly(weather)) {
			return weather;
		}
		int turn = weather.indexOf('转');
		// A leading 转 (turn 0) leaves the whole text to match.
		String first = turn > 0 ? weather.substring(0, turn) : weather;
		for (String[] code : CODES) {
			if (code[0].equals(first)) {
				return code[1];
			}
		}
		return "na";
	}

	/** The skin's icon file, e.g. "w1.png" for 多云 by day, "w1_n.png" by night. */
	public static String buildImageName(String weather, boolean night) {
		return "w" + codeOf(weather) + (night ? "_n" : "") + ".png";
	}

	/** The server's icon file; the small set ("_s") is for the app's own icons. */
	public static String buildRemoteImageName(String weather, boolean night, boolean local) {
		return "w" + codeOf(weather) + (night ? "_n" : "") + (local ? "_s" : "") + ".png";
	}

	/**
	 * The icon from the image cache, downloaded first when it is missing and the network is up;
	 * null when it can't be had.
	 */
	public static InputStream loadImage(Context context, String imageName, int iconSource, boolean connected) {
		// Without a cache directory nothing can be read or downloaded.
		String cache = FileUtil.getCacheDir();
		if (cache == null) {
			return null;
		}
		File file = new File(cache, imageName);
		try {
			// A cached file is never fetched again, and when offline only the cache is used.
			if (!file.isFile() && connected) {
				NetworkUtil.download(context, ICON_URL + imageName, file.getAbsolutePath());
			}
			// Checked again because the download may have left no file. The caller must close the
			// stream.
			return file.isFile() ? new FileInputStream(file) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
