package com.nd.weather.widget.UI;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.nd.calendar.data.WeatherSourceProvider;

/**
 * The base of the weather screens: a screen without a title bar, with the weather data at hand.
 */
public class UIBaseAty extends Activity {

	/** The cities, their weather and the almanac. */
	protected WeatherSourceProvider dataFactory;

	/**
	 * Comment the line "requestWindowFeature" precedes: it must run before setContentView, which
	 * subclasses call after super.onCreate; a later request throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content is set; subclasses set theirs after super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		dataFactory = WeatherSourceProvider.getInstance(getApplicationContext());
	}
}
