/*
 * Runnable carrying one city's data: it renders that data in the all-day view using the activity's
 * view type, then redraws the all-day view with the flag false.
 */
package com.nd.weather.widget.UI.weather;

import com.weather.model.CityItem2;

final class WeatherDataUpdater implements Runnable {
	final UIWeatherFragmentAty	activity;
	private final CityItem2		data;

	WeatherDataUpdater(UIWeatherFragmentAty aty, CityItem2 item) {
		activity = aty;
		data = item;
	}

	@Override
	public final void run() {
		activity.allDayWeatherView.showWeather(data.getData(),
				UIWeatherFragmentAty.getViewType(activity));
		UIWeatherFragmentAty.showAllDayWeather(activity,
				false);
	}
}
