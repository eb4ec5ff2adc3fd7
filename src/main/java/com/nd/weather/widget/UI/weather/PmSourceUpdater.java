/*
 * Rechecks the stored PM source and, when it has changed, stores it, clears city caches and sends
 * message 5 to reload the current page, then refreshes weather data.
 */
package com.nd.weather.widget.UI.weather;

import android.text.TextUtils;

final class PmSourceUpdater implements Runnable {
	final UIWeatherFragmentAty	activity;

	PmSourceUpdater(UIWeatherFragmentAty activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.cities.size() > 0) {
			String pmSource = activity.settings.getValue("weatherPMSource");
			// An unset or empty setting counts as "us".
			if (TextUtils.isEmpty(pmSource)) {
				pmSource = "us";
			}
			// With no cities the source check is skipped, yet the refresh below still runs.
			if (activity.pmSource.equalsIgnoreCase(pmSource) == false) {
				activity.pmSource = pmSource;
				UIWeatherFragmentAty.clearCityCaches(activity);
				activity.handler.sendEmptyMessage(5);
			}
		}
		activity.refreshWeatherData();
		UIWeatherFragmentAty.showAllDayWeather(activity, true);
	}
}
