/*
 * Posted to the UI thread with a loaded city, it refreshes the flipper's current page and theme,
 * but only if that city is still the one shown.
 */
package com.nd.weather.widget.UI.weather;

import com.weather.model.CityItem2;

final class DataCheckRunnable implements Runnable {
	private final CityItem2	cachedData;
	final MessageHandler	handler;

	DataCheckRunnable(MessageHandler handler, CityItem2 cachedData) {
		this.handler = handler;
		this.cachedData = cachedData;
	}

	@Override
	public final void run() {
		CityItem2 currentItem = handler.activity.cityFlipper
				.getCurrentItem();
		// The id comparison drops stale results when the user has flipped to another city
		// meanwhile; a null current item also skips the refresh.
		if ((currentItem != null)
				&& (cachedData.getId() == currentItem.getId())) {
			handler.activity.cityFlipper.updateCurrent();
			handler.activity.applyCityTheme(cachedData);
		}
	}
}
