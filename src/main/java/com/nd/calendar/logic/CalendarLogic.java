package com.nd.calendar.logic;

import android.content.Context;

import com.weather.model.LabeledValue;
import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.calendar.util.LunarCalendar;

/**
 * Calendar work that waits for the network.
 */
public final class CalendarLogic {

	/**
	 * Replaced rather than reused when a call brings a different application context.
	 */
	private static CalendarLogic instance;
	private final Context context;

	private CalendarLogic(Context context) {
		this.context = context;
	}

	public static synchronized CalendarLogic getInstance(Context context) {
		// The application context is kept so the single instance does not hold an activity. A
		// context without one is kept as it is.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// one per application: a new application (as in tests) gets its own
		if (instance == null || instance.context != app) {
			instance = new CalendarLogic(app);
		}
		return instance;
	}

	/** Looks up today's almanac, which starts the download of this year's almanac when it is missing. */
	public void onNetworkAvailable() {
		// The result is written into a fresh LabeledValue that nothing here reads.
		WeatherSourceProvider.getInstance(context).getAlmanacSource().queryAlmanac(LunarCalendar.now(), new LabeledValue());
	}
}
