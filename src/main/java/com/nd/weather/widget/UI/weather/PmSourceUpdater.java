package com.nd.weather.widget.UI.weather;

import android.text.TextUtils;

final class PmSourceUpdater implements Runnable {
	final UIWeatherFragmentAty	activity;

	PmSourceUpdater(UIWeatherFragmentAty uiweatherfragmentaty1) {
		activity = uiweatherfragmentaty1;
	}

	@Override
	public final void run() {
		// With no cities the source check is skipped, but weather data is still refreshed below.
		if (activity.cities.size() > 0) {
			String s = activity.settings.getValue("weatherPMSource");
			if (TextUtils.isEmpty(s)) {
				// An empty setting falls back to "us"; the comparison ignores case, so a change of
				// case alone does not trigger a reload.
				s = "us";
			}
			if (activity.cityTitle.equalsIgnoreCase(s) == false) {
				activity.cityTitle = s;
				UIWeatherFragmentAty.clearCityCaches(activity);
				activity.handler.sendEmptyMessage(5);
			}
		}
		activity.refreshWeatherData();
		UIWeatherFragmentAty.showAllDayWeather(activity, true);
	}
}
