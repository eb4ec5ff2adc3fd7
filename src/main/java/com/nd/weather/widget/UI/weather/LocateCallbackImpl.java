package com.nd.weather.widget.UI.weather;

import com.nd.calendar.download.location.LocationInfo;
import com.nd.calendar.download.location.LocationProvider;

/**
 * Looks up the city at the position found, on a thread of its own.
 */
final class LocateCallbackImpl implements LocationProvider.LocateCallback {
	final UIWidgetCityMgrAty activity;

	LocateCallbackImpl(UIWidgetCityMgrAty activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(LocationInfo location) {
		// Each position found starts its own lookup thread, keeping the lookup off the caller's
		// thread.
		CityQueryThread query = new CityQueryThread(activity);
		query.city = location;
		query.start();
	}
}
