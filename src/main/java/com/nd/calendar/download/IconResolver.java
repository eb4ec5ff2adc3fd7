package com.nd.calendar.download;

import com.nd.weather.widget.R;

/**
 * The app's own icon for a weather text (the first part of a text like "多云转晴").
 */
public final class IconResolver {

	/**
	 * This table lists the same texts as WeatherImageLoader.CODES.
	 */
	private static final Object[][] ICONS = { { "晴", R.drawable.wip_sunny_64 }, { "多云", R.drawable.wip_cloudy_64 },
			{ "阴", R.drawable.wip_overcast_64 }, { "阵雨", R.drawable.wip_showers_64 }, { "雷阵雨", R.drawable.wip_thunderstorm_64 },
			{ "雨夹雪", R.drawable.wip_sleet_64 }, { "小雨", R.drawable.wip_lightrain_64 }, { "中雨", R.drawable.wip_rain_64 },
			{ "大雨", R.drawable.wip_heavy_rain_64 }, { "暴雨", R.drawable.wip_heavy_rain_64 }, { "阵雪", R.drawable.wip_chance_of_snow_64 },
			{ "小雪", R.drawable.wip_chance_of_snow_64 }, { "中雪", R.drawable.wip_snow_64 }, { "大雪", R.drawable.wip_heavy_snow_64 },
			{ "暴雪", R.drawable.wip_heavy_snow_64 }, { "雾", R.drawable.wip_fog_64 }, { "霾", R.drawable.wip_fog_64 },
			{ "冻雨", R.drawable.wip_icy_64 }, { "沙尘暴", R.drawable.wip_dust_64 }, { "浮尘", R.drawable.wip_dust_64 },
			{ "扬沙", R.drawable.wip_dust_64 } };

	private IconResolver() {
	}

	/** The icon's drawable id; the "not available" icon for an unknown or empty text. */
	public static int getIconResId(String weather) {
		if (weather != null) {
			int turn = weather.indexOf('转');
			// Only the part before 转 counts, so "多云转晴" gets the cloudy icon. A text starting with
			// 转 is matched whole.
			String first = turn > 0 ? weather.substring(0, turn) : weather;
			for (Object[] icon : ICONS) {
				// Matches are exact, so table order doesn't matter, and a text like "小到中雨" gets
				// the not-available icon.
				if (icon[0].equals(first)) {
					return (Integer) icon[1];
				}
			}
		}
		return R.drawable.wip_na_64;
	}
}
