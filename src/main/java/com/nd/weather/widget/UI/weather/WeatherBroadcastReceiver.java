/*
 * Reacts to three broadcast actions: a minute tick reloads weather only after a date or zone
 * change, the refresh-view action redraws the current city page and theme, and the huangli action
 * redraws the all-day view.
 */
package com.nd.weather.widget.UI.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weather.model.CityItem2;

final class WeatherBroadcastReceiver extends BroadcastReceiver {
	final UIWeatherFragmentAty	activity;

	WeatherBroadcastReceiver(UIWeatherFragmentAty aty) {
		activity = aty;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (Intent.ACTION_TIME_TICK.equals(action)) {
			// Time ticks arrive every minute, so this check limits reloads to the moments when the
			// date or zone actually moves.
			if (UIWeatherFragmentAty.isDateOrZoneChanged()) {
				UIWeatherFragmentAty.markReloadNeeded();
				activity.refreshWeatherData();
			}
			return;
		}
		if ("com.calendar.action.REFRESH_VIEW".equals(action)) {
			// Without a flipper or a current city there is nothing to redraw.
			if (activity.cityFlipper != null) {
				CityItem2 cityitem2 = activity.cityFlipper.getCurrentItem();
				if (cityitem2 != null) {
					activity.cityFlipper.updateCurrent();
					activity.applyCityTheme(cityitem2);
					return;
				}
			}
			return;
		}
		if ("com.calendar.action.REFRESH_HUANGLI".equals(action)) {
			UIWeatherFragmentAty.showAllDayWeather(
					activity, true);
			return;
		}
	}
}
