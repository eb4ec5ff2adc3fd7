package com.nd.weather.widget.UI.weather;

/**
 * Fills the city grid once the screen is laid out.
 */
final class CityMgrPostTask implements Runnable {
	final UIWidgetCityMgrAty activity;

	CityMgrPostTask(UIWidgetCityMgrAty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initCityLists();
	}
}
