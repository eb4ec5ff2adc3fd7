package com.nd.weather.widget.UI.weather;

import android.widget.RadioGroup;

/**
 * Switches the weather screen between the days view and the temperature curve when its radio
 * buttons change.
 */
final class CheckChangeListener implements RadioGroup.OnCheckedChangeListener {
	final UIWeatherFragmentAty activity;

	CheckChangeListener(UIWeatherFragmentAty activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked id is unused; the page to show comes from getViewType.
		activity.allDayWeatherView.showPage(UIWeatherFragmentAty.getViewType(activity));
	}
}
