package com.nd.weather.widget.UI.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.weather.widget.R;

/**
 * Message 0: locating found no city; says so unless the screen is closing.
 */
final class CityMgrHandler extends Handler {
	final UIWidgetCityMgrAty activity;

	CityMgrHandler(UIWidgetCityMgrAty activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other messages are ignored; a closing screen gets no toast.
		if (msg.what == 0 && !activity.isFinishing()) {
			Toast.makeText(activity, R.string.weather_locate_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
