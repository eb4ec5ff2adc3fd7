package com.nd.weather.widget.UI.weather;

import android.view.View;

import com.nd.calendar.download.model.CityQuery;
import com.weather.model.CityRecord;

/**
 * A tap on the located city's row: looks the city up again on a thread, then shows it (or, when
 * it can't be found, the weather as it is).
 */
final class ModifyClickListener implements View.OnClickListener {
	final UIWeatherSetAty activity;

	ModifyClickListener(UIWeatherSetAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CityRecord located = activity.cityManagerFactory.getCityStore().loadEntry(activity);
		// With no stored located city, or that code, nothing is looked up and the weather is shown
		// as it is.
		if (located == null || "000000000".equals(located.getCode())) {
			activity.runOnUiThread(new RefreshWeatherTask(this));
			return;
		}
		// The lookup goes to its own thread, off the UI thread that handles the tap.
		new Thread(new WeatherLoadTask(this, new CityQuery(located.getCode(), located.getName()))).start();
	}
}
