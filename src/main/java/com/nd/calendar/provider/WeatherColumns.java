/*
 * Supplies the weather list URI, either on this app's provider authority or on a fixed
 * calendar-provider authority, chosen by two independent public flags.
 */
package com.nd.calendar.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class WeatherColumns implements BaseColumns {

	public static final Uri CALENDAR_WEATHER_URI = Uri
			.parse("content://com.nd.calendar.CalendarProvider/ListWeathInfos");
	public static Uri providerWeatherUri;
	/**
	 * The initializer uses whatever ProviderAuthority.AUTHORITY holds when the class loads,
	 * usually the default. initAuthority later replaces both fields.
	 */
	public static Uri weatherListUri = providerWeatherUri = buildWeatherUri();

	public static boolean useCalendarUri = false; // 从provider到日历的切换
	public static boolean useCalendarUriAlt = false;

	public static final Uri buildWeatherUri() {
		return Uri.parse("content://" + ProviderAuthority.AUTHORITY
				+ "/ListWeathInfos");
	}

	public static Uri getWeatherUri() {

		return useCalendarUri ? CALENDAR_WEATHER_URI : providerWeatherUri;
	}

	public static Uri getCalendarWeatherUri() {

		// Reads useCalendarUriAlt rather than useCalendarUri, so the two getters can be switched
		// separately.
		return useCalendarUriAlt ? CALENDAR_WEATHER_URI : providerWeatherUri;
	}
}
