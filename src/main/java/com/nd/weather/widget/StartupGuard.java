package com.nd.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.calendar.util.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The weather widget's state: whether its background work may run, which city it shows, and the
 * skin folder the user picked (with the app's own images as the fallback).
 */
public final class StartupGuard {

	/** The calendar app that, from this version on, shows the weather itself. */
	static final String CALENDAR_PACKAGE = "com.calendar.UI";
	/**
	 * Versions of the calendar app below this keep the weather screen here.
	 */
	static final int CALENDAR_WEATHER_VERSION = 361;

	private static StartupGuard instance;
	private final Context context;

	private StartupGuard(Context context) {
		this.context = context;
	}

	public static synchronized StartupGuard getInstance(Context context) {
		// Keeps the application context, so no Activity is held by the static instance; the given
		// context is used when it has none.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// one per application: a new application (as in tests) gets its own
		if (instance == null || instance.context != app) {
			instance = new StartupGuard(app);
		}
		return instance;
	}

	private SharedPreferences settings() {
		return PreferenceHelper.getPreferences(context, "calendarWidgetSet");
	}

	/** The background refresh is blocked while the user has turned weather auto update off. */
	public static boolean isBlocked(Context context) {
		// Defaults to true, so the refresh runs until the user turns auto update off.
		return !PreferenceHelper.getPreferences(context, "calendarWidgetSet").getBoolean("weatherAutoUpdate", true);
	}

	/** Asks the refresh service for the weather now. */
	public void requestUpdate() {
		TimeService.start(context, true);
	}

	public int getCurrentCityId() {
		// 0 when no city has been set.
		return settings().getInt("Widget_CityID", 0);
	}

	public void setCurrentCityId(int cityId) {
		settings().edit().putInt("Widget_CityID", cityId).commit();
	}

	/** Whether weather has been stored for the city. */
	public boolean hasCityData(int cityId) {
		return WeatherSourceProvider.getInstance(context).getWeatherStore().hasWeather(cityId);
	}

	public boolean isAutoLocate() {
		// Auto-locate is on until the user turns it off.
		return settings().getBoolean("gps", true);
	}

	public void setFirstLaunch(boolean first) {
		settings().edit().putBoolean("first_to_weather", first).commit();
	}

	/**
	 * The calendar app's own screen when a version that shows the weather itself is installed, so
	 * the weather screen hands over to it; null otherwise.
	 */
	public Intent getLaunchIntent() {
		if (DateUtils.getPackageVersion(context, CALENDAR_PACKAGE) < CALENDAR_WEATHER_VERSION) {
			return null;
		}
		// Null when the package has no launcher activity.
		return context.getPackageManager().getLaunchIntentForPackage(CALENDAR_PACKAGE);
	}

	private File skinFolder() {
		String path = PreferenceHelper.getPreferences(context, "calendarWidgetSkin").getString("widget_skin_path", "");
		// An empty path means no skin was picked.
		return path.length() == 0 ? null : new File(path);
	}

	/** Whether the user picked a skin folder that is there. */
	public boolean isAvailable() {
		File folder = skinFolder();
		// A path that was deleted, or that names a file, counts as not picked.
		return folder != null && folder.isDirectory();
	}

	/**
	 * The image of that name (without ".png") from the picked skin folder, else the app's own
	 * drawable of that name; null when neither has it.
	 */
	public InputStream openStream(String name) {
		File folder = skinFolder();
		if (folder != null) {
			File file = new File(folder, name + ".png");
			if (file.isFile()) {
				try {
					// The caller must close the stream.
					return new FileInputStream(file);
				} catch (IOException e) {
					// fall back to the app's own image
				}
			}
		}
		// getIdentifier returns 0 when the app has no drawable of that name.
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (id == 0) {
			return null;
		}
		try {
			return context.getResources().openRawResource(id);
		} catch (Exception e) {
			// A resource that can't be opened is reported as null, as when the name is unknown.
			return null;
		}
	}
}
