package com.nd.calendar.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.weather.widget.PreferenceHelper;

/**
 * The weather settings ("calendarWidgetSet"): auto update, update all cities, the air source and
 * the like.
 */
public final class AppSettings {

	private static AppSettings instance;
	private final Context context;
	private final SharedPreferences preferences;

	private AppSettings(Context context) {
		this.context = context;
		// This is the same preferences file in which DatabaseDownloadThread stores
		// huang_li_last_error_time.
		preferences = PreferenceHelper.getPreferences(context, "calendarWidgetSet");
	}

	public static synchronized AppSettings getInstance(Context context) {
		// Falls back to the given context when it has no application context.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// one per application: a new application (as in tests) gets its own
		if (instance == null || instance.context != app) {
			instance = new AppSettings(app);
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	/** The text setting, "" when it is not set. */
	public String getValue(String key) {
		return preferences.getString(key, "");
	}
}
