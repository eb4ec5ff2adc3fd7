package com.nd.weather.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.weather.model.CityRecord;
import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.calendar.download.CalendarStore;
import com.nd.calendar.download.WeatherStore;
import com.nd.calendar.download.location.LocationInfo;
import com.nd.calendar.download.location.LocationProvider;
import com.nd.calendar.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The weather refresh service: fetches the weather of the stored cities from the weather server
 * one request at a time, finds the located city's place, and redraws the widgets when weather
 * came in. It stops itself when its queue is empty and no location is pending.
 */
public class TimeService extends Service {

	/** Every city whose weather is older than the refresh interval. */
	static final int REQUEST_STALE = 0;
	/** One city, whatever the age of its weather. */
	static final int REQUEST_CITY = 1;
	/** Every city, whatever the age of its weather. */
	static final int REQUEST_ALL = 2;

	/** Weather younger than this is not fetched again unless asked for. */
	static final long REFRESH_INTERVAL = 60 * 60 * 1000L;

	/** The code the city manager gives the located city until its place is known. */
	static final String LOCATE_CODE = "000000000";

	/** The request being handled and the one waiting after it. */
	final QueueItem[] pendingRequests = new QueueItem[2];
	LocationProvider locationClient;
	private QueueWorkerThread worker;
	/**
	 * While true, the service stays running after its queue empties, until onLocateDone.
	 */
	private boolean locating;

	/** Asks for the weather of every city: all of it when forced, else what has grown old. */
	public static void start(Context context, boolean force) {
		Intent intent = new Intent(context, TimeService.class);
		intent.putExtra("force", force);
		context.startService(intent);
	}

	/** Asks for the weather of one city. */
	public static void startUpdate(Context context, int cityId, String code) {
		Intent intent = new Intent(context, TimeService.class);
		intent.putExtra("cityId", cityId);
		intent.putExtra("code", code);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is treated as a plain check for stale weather.
		int cityId = intent == null ? 0 : intent.getIntExtra("cityId", 0);
		// A positive city id asks for that one city only.
		if (cityId > 0) {
			enqueue(REQUEST_CITY, cityId);
		} else {
			// locating first, so a queue that runs dry at once does not stop the service under it
			locateIfNeeded();
			// Forced: every city is fetched; otherwise only the cities whose weather has grown
			// old.
			enqueue(intent != null && intent.getBooleanExtra("force", false) ? REQUEST_ALL : REQUEST_STALE, 0);
		}
		// Not restarted if killed; the next start asks again.
		return START_NOT_STICKY;
	}

	/**
	 * Puts the request in the first free slot; when both are taken, the waiting one is replaced.
	 * Starts the worker when none is running.
	 */
	void enqueue(int request, int id) {
		synchronized (pendingRequests) {
			QueueItem item = new QueueItem(request, id);
			// Slot 0 is the request being handled.
			if (pendingRequests[0] == null) {
				pendingRequests[0] = item;
			} else {
				// A newer request overwrites the waiting one, so at most two are held. Three quick
				// requests: the first runs and the third replaces the second.
				pendingRequests[1] = item;
			}
			// Checked under the same lock onQueueDone takes to clear the worker, so a new request
			// either finds the old worker or starts a new one.
			if (worker == null || !worker.isAlive()) {
				worker = new QueueWorkerThread(this);
				worker.start();
			}
		}
	}

	/** Starts finding the located city's place when the user keeps a located city. */
	private void locateIfNeeded() {
		// Only one location request at a time, and none while auto-locate is off.
		if (locating || !StartupGuard.getInstance(this).isAutoLocate()) {
			return;
		}
		// No located city is stored, so there is nothing to look up.
		if (WeatherSourceProvider.getInstance(this).getCityStore().loadEntry(this) == null) {
			return;
		}
		locating = true;
		locationClient = new LocationProvider();
		boolean asked = locationClient.requestLocation(this, new LocationProvider.LocateCallback() {
			@Override
			public void onLocated(LocationInfo location) {
				// The place lookup runs on its own thread, not in the callback.
				new WeatherFetchThread(TimeService.this, location).start();
			}
		});
		if (!asked) {
			// The request wasn't made, so the service must not wait for it.
			locating = false;
		}
	}

	/**
	 * Fetches the weather the request asks for; when any came in (and quiet is false) the widgets
	 * are redrawn and open weather screens are told to refresh.
	 */
	void handleRequest(int request, int id, boolean quiet) {
		WeatherSourceProvider source = WeatherSourceProvider.getInstance(this);
		CalendarStore cities = source.getCityStore();
		WeatherStore store = source.getWeatherStore();
		List<CityRecord> records = new ArrayList<CityRecord>();
		// Fills records with every stored city.
		cities.countEntries(records);
		boolean updated = false;
		for (CityRecord city : records) {
			if (request == REQUEST_CITY && city.getId() != id) {
				continue;
			}
			// Skips cities without a code, and the located city while its place is still unknown.
			if (TextUtils.isEmpty(city.getCode()) || LOCATE_CODE.equals(city.getCode())) {
				continue;
			}
			if (request == REQUEST_STALE && !isStale(store, city)) {
				continue;
			}
			// One successful city is enough to redraw.
			if (store.update(city)) {
				updated = true;
			}
		}
		// A quiet request stores the weather without redrawing or broadcasting.
		if (updated && !quiet) {
			WidgetUpdater.updateWidgets(this, 1);
			Intent refresh = new Intent("com.calendar.action.REFRESH_VIEW");
			// Only receivers in this app get the refresh broadcast.
			refresh.setPackage(getPackageName());
			sendBroadcast(refresh);
		}
	}

	/** True when the city's weather is missing or older than the refresh interval. */
	private boolean isStale(WeatherStore store, CityRecord city) {
		com.weather.model.CityItem2 item = new com.weather.model.CityItem2();
		// Nothing stored, or a record of another city, counts as stale.
		if (!store.load(city.getId(), item) || item.getCityId() != city.getId()) {
			return true;
		}
		Date saved = DateUtils.parseDate(item.getUpdateTime());
		// Unparseable time counts as stale. Weather saved exactly 60 minutes ago is fetched again.
		return saved == null || System.currentTimeMillis() - saved.getTime() >= REFRESH_INTERVAL;
	}

	/**
	 * Gives the located city the place that was found and asks for its weather; an empty code (no
	 * place found) leaves it as it is. The located city is kept once: the list's other entry of the
	 * same place (the one the locating thread saved) goes.
	 */
	void applyCity(String name, String code, boolean quiet) {
		// Null or empty code: no place was found, so the located city is left as it is.
		if (TextUtils.isEmpty(code)) {
			return;
		}
		CalendarStore cities = WeatherSourceProvider.getInstance(this).getCityStore();
		CityRecord located = new CityRecord();
		located.setName(name);
		located.setCode(code);
		// Sort 0 for a new entry; an existing located city keeps its place in the list.
		located.setSort(0);
		CityRecord current = cities.loadEntry(this);
		if (current != null) {
			located.setSort(current.getSort());
		}
		// Read back after storing to get the id the store gave the located city.
		if (cities.storeEntry(this, located)) {
			current = cities.loadEntry(this);
			if (current != null) {
				List others = new ArrayList();
				cities.countEntries(others);
				for (Object o : others) {
					CityRecord other = (CityRecord) o;
					// Removes entries with the same code but a different id. Example: the located
					// city 5 and a saved city 9 share a code, so 9 is removed.
					if (other.getId() != current.getId() && code.equals(other.getCode())) {
						cities.removeEntry(other);
					}
				}
				// REQUEST_STALE ignores the id, so a quiet apply checks every city, not just this
				// one.
				enqueue(quiet ? REQUEST_STALE : REQUEST_CITY, current.getId());
			}
		}
	}

	/** The worker found its queue empty. */
	void onQueueDone() {
		synchronized (pendingRequests) {
			// Cleared under the lock, so a request that arrives next starts a new worker.
			worker = null;
		}
		stopIfIdle();
	}

	/** The located city's place has been looked up. */
	void onLocateDone() {
		locating = false;
		stopIfIdle();
	}

	private void stopIfIdle() {
		synchronized (pendingRequests) {
			// Stops only when no lookup is pending, no worker is running and no request is
			// waiting.
			if (!locating && worker == null && pendingRequests[0] == null) {
				stopSelf();
			}
		}
	}
}
