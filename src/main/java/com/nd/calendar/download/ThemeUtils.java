package com.nd.calendar.download;

/**
 * The background colour of a city's weather page: blue for clear weather, grey for clouds and
 * rain, pale for snow, brown for dust and haze; darker at night.
 */
public final class ThemeUtils {

	private ThemeUtils() {
	}

	/** colorKey 1 is night, 0 day; the key is an icon code or a weather text. */
	public static int computeColor(String themeKey, int colorKey) {
		int day;
		String key = themeKey == null ? "" : themeKey;
		// Checks run in order, so "雨夹雪" contains 雪 and gets the snow colour, not the rain one.
		if (key.startsWith("晴") || key.equals("0")) {
			day = 0xff3a8ee6;
		} else if (key.contains("雪")) {
			day = 0xff8fa8c0;
		} else if (key.contains("雨") || key.startsWith("阴")) {
			day = 0xff5f7186;
		} else if (key.contains("沙") || key.contains("尘") || key.contains("霾") || key.contains("雾")) {
			day = 0xff9a8866;
		} else {
			day = 0xff4f86bd;
		}
		if (colorKey != 1) {
			return day;
		}
		// night: each channel at half strength
		return 0xff000000 | ((day >> 1) & 0x7f7f7f);
	}
}
