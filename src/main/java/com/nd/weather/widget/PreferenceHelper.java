package com.nd.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The weather widget's preference files ("calendarWidgetSet" for settings, "calendarWidgetSkin"
 * for the skin).
 */
public final class PreferenceHelper {

	private PreferenceHelper() {
	}

	/**
	 * MODE_PRIVATE: only this app reads or writes these files.
	 */
	public static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Same as getPreferences.
	 */
	public static SharedPreferences getSharedPreferences(Context context, String name) {
		return getPreferences(context, name);
	}

	/**
	 * Counts a tap on one of the weather screen's links under its statistics code, and remembers
	 * that the feature named by key (when given) has been seen.
	 */
	public static void recordClick(Context context, String key, String code) {
		SharedPreferences stats = getPreferences(context, "calendarWidgetStat");
		// The key is "click_" plus the code; a code seen for the first time starts from 0, so its
		// first tap stores 1.
		stats.edit().putInt("click_" + code, stats.getInt("click_" + code, 0) + 1).commit();
		// A null key only counts the tap.
		if (key != null) {
			getPreferences(context, "calendarWidgetSet").edit().putBoolean(key, true).commit();
		}
	}

	/**
	 * Opens the calendar-app recommendation (the "more" of the weather screen) after counting the
	 * tap.
	 */
	public static void launchMore(Context context, String key, String code) {
		recordClick(context, key, code);
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), "com.baidu.dx.notify.CalendarRecommend");
		intent.putExtra("from", code);
		// Starting an activity from a context that isn't an Activity requires NEW_TASK.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Makes the city the widgets show. */
	public static void update(Context context, int cityId) {
		// The same key StartupGuard reads as the current city.
		getPreferences(context, "calendarWidgetSet").edit().putInt("Widget_CityID", cityId).commit();
	}
}
