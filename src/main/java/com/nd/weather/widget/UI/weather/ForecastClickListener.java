package com.nd.weather.widget.UI.weather;

import android.view.View;

/**
 * A tap on the temperature curve asks the screen for more weather.
 */
final class ForecastClickListener implements View.OnClickListener {
	final AllDayWeatherView view;

	ForecastClickListener(AllDayWeatherView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// With no listener set the tap does nothing.
		if (view.flipListener != null) {
			view.flipListener.openMore();
		}
	}
}
