package com.nd.weather.widget;

import android.graphics.Bitmap;

import com.nd.weather.widget.skin.ActivityKeyboardListener;

/**
 * What a widget gives its update thread: the skin to draw with, and where the drawn bitmap goes.
 */
public interface WeatherCallback {
	/** The skin to draw with; dataMissing is true while no weather is stored. */
	ActivityKeyboardListener getSkinConfig(boolean dataMissing);

	/** Called on the update thread with each drawn bitmap (null if it could not be made). */
	void onRendered(Bitmap bitmap);
}
