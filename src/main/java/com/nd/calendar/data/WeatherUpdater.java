package com.nd.calendar.data;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.nd.calendar.download.WeatherStore;
import com.nd.calendar.provider.WeatherColumns;
import com.weather.model.CityItem2;
import com.weather.model.CityRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the weather of the cities the weather screen shows and tells the screen's handler: 3
 * with each city whose weather came in, then 2 when done (arg1 1, arg2 1 when any came in, obj the
 * first city); 5 when the stored weather changed underneath (the refresh service saved some).
 */
public final class WeatherUpdater {

	/** How often the screen's cities are fetched again while it is open. */
	static final long UPDATE_INTERVAL = 30 * 60 * 1000L;

	private static WeatherUpdater instance;

	private final Context context;
	private Handler handler;
	private WeatherStore store;
	private ContentObserver observer;
	/**
	 * This is the last list given to updateAll, which the timer fetches again.
	 */
	private List cities = new ArrayList();
	/**
	 * reset bumps this, and a fetch started under an older value sends nothing.
	 */
	private int generation = 0;
	private final Runnable timer = new Runnable() {
		@Override
		public void run() {
			// Fetches first, then reschedules, so this repeats every UPDATE_INTERVAL until reset
			// or a handler change.
			updateAll(cities);
			startTimer();
		}
	};

	private WeatherUpdater(Context context) {
		this.context = context;
	}

	public static synchronized WeatherUpdater getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// one per application: a new application (as in tests) gets its own
		if (instance == null || instance.context != app) {
			instance = new WeatherUpdater(app);
		}
		return instance;
	}

	public synchronized void setHandler(Handler handler) {
		// The timer was posted on the old handler, so it is removed there. It is only posted on
		// the new one by startTimer.
		if (this.handler != null && this.handler != handler) {
			this.handler.removeCallbacks(timer);
		}
		this.handler = handler;
	}

	/** Drops the results of fetches still running and stops the timer. */
	public synchronized void reset() {
		generation++;
		if (handler != null) {
			handler.removeCallbacks(timer);
		}
	}

	public synchronized void bind() {
		store = WeatherSourceProvider.getInstance(context).getWeatherStore();
	}

	/** Watches the stored weather, so what the refresh service saves reaches the screen too. */
	public synchronized void register() {
		// Registers at most once per instance.
		if (observer != null) {
			return;
		}
		// onChange runs on the main thread and reads handler once.
		observer = new ContentObserver(new Handler(context.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				Handler target = handler;
				if (target != null) {
					target.sendEmptyMessage(5);
				}
			}
		};
		context.getContentResolver().registerContentObserver(WeatherColumns.getWeatherUri(), true, observer);
	}

	public synchronized void startTimer() {
		if (handler != null) {
			// Removing first keeps at most one pending run however often this is called.
			handler.removeCallbacks(timer);
			handler.postDelayed(timer, UPDATE_INTERVAL);
		}
	}

	public void updateCity(CityItem2 city) {
		List one = new ArrayList();
		one.add(city);
		updateAll(one);
	}

	/** Fetches each city's weather on a thread of its own. */
	public void updateAll(List cityList) {
		final List targets;
		final int run;
		final WeatherStore weather;
		synchronized (this) {
			cities = cityList;
			// The list is copied so later changes to the caller's list don't reach this fetch.
			targets = new ArrayList(cityList);
			run = generation;
			// Binds on first use when bind was not called.
			if (store == null) {
				bind();
			}
			weather = store;
		}
		// One thread fetches the cities in turn, and messages are handled on the handler's looper.
		new Thread("weather-update") {
			@Override
			public void run() {
				boolean any = false;
				CityItem2 first = null;
				for (Object item : targets) {
					CityItem2 city = (CityItem2) item;
					// Cities with an id of 0 or less are skipped and count as not fetched.
					if (city.getId() <= 0) {
						continue;
					}
					CityRecord record = new CityRecord();
					record.setId(city.getId());
					record.setName(city.getName());
					record.setCode(city.getCode());
					if (weather.update(record)) {
						// The city is read back from the store, so the screen gets what was saved.
						CityItem2 fresh = new CityItem2(city.getId());
						weather.load(city.getId(), fresh);
						any = true;
						if (first == null) {
							first = fresh;
						}
						send(run, 3, 0, 0, fresh);
					}
				}
				// obj is the first fetched city, else the first city asked for, and null for an
				// empty list.
				send(run, 2, 1, any ? 1 : 0, first != null ? first : targets.isEmpty() ? null : targets.get(0));
			}
		}.start();
	}

	private synchronized void send(int run, int what, int arg1, int arg2, Object obj) {
		// Results from before a reset, or sent with no handler set, are dropped.
		if (run == generation && handler != null) {
			handler.sendMessage(Message.obtain(handler, what, arg1, arg2, obj));
		}
	}
}
