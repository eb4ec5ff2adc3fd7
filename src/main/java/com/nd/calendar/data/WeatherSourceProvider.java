package com.nd.calendar.data;

import android.content.Context;

import com.nd.calendar.almanac.AlmanacDatabase;
import com.nd.calendar.almanac.AlmanacDatabaseLoader;
import com.nd.calendar.download.AlmanacLoader;
import com.nd.calendar.download.CalendarStore;
import com.nd.calendar.download.CalendarStoreImpl;
import com.nd.calendar.download.CitySearcher;
import com.nd.calendar.download.WeatherStore;
import com.nd.calendar.network.client.CityClient;
import com.nd.weather.widget.TimeService;

/**
 * The one WeatherSource of the app, made on first use with the application context; it opens the
 * calendar's own database (calendar_data.db) for the tables kept outside the provider.
 */
public final class WeatherSourceProvider implements WeatherSource {

	private static WeatherSourceProvider instance;

	private final Context context;
	private final AlmanacDatabase database;
	private CalendarStore cityStore;
	private WeatherStore weatherStore;
	private AlmanacLoader almanacLoader;

	private WeatherSourceProvider(Context context) {
		this.context = context;
		database = new AlmanacDatabaseLoader(context);
		// In mode 0 the file and its directory are created when missing. A failed open is not
		// reported, so store queries then return null.
		database.load(context.getDatabasePath("calendar_data.db").getAbsolutePath(), 0);
	}

	public static synchronized WeatherSourceProvider getInstance(Context context) {
		// Falls back to the given context when it has no application context.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// one per application: a new application (as in tests) gets its own
		if (instance == null || instance.context != app) {
			instance = new WeatherSourceProvider(app);
		}
		return instance;
	}

	@Override
	public synchronized CalendarStore getCityStore() {
		if (cityStore == null) {
			// Both stores share the one connection opened in the constructor.
			cityStore = new CalendarStoreImpl(context, database);
		}
		return cityStore;
	}

	@Override
	public synchronized WeatherStore getWeatherStore() {
		if (weatherStore == null) {
			weatherStore = new WeatherStore(context, database);
		}
		return weatherStore;
	}

	@Override
	public synchronized AlmanacLoader getAlmanacSource() {
		if (almanacLoader == null) {
			almanacLoader = new AlmanacLoader(context);
		}
		return almanacLoader;
	}

	/** The weather server's city search. */
	public CitySearcher getCitySearcher() {
		// A new client is made on every call, unlike the cached stores.
		return new CityClient();
	}

	/** Asks the refresh service for the weather of every city. */
	public void start() {
		TimeService.start(context, false);
	}
}
