/*
 * Dispatches messages by their what code to the activity's city flipper or to toasts: 1 refreshes
 * and 3 updates the CityItem2 carried in obj, 2 posts a check of the current page, 4 shows a time
 * warning and 5 reloads the current page.
 */
package com.nd.weather.widget.UI.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weather.model.CityItem2;
import com.nd.weather.widget.R;

final class MessageHandler extends Handler {

	final UIWeatherFragmentAty activity;

	MessageHandler(UIWeatherFragmentAty activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1: // '\001'
			// Cases that need the flipper do nothing while cityFlipper is null.
			if (activity.cityFlipper != null) {
				CityItem2 cityitem2 = (CityItem2) message.obj;
				activity.cityFlipper.refreshItem(cityitem2);
				return;
			}
			break;

		case 2: // '\002'
			if (activity.cityFlipper != null) {
				activity.runOnUiThread(new DataCheckRunnable(this, (CityItem2) message.obj));
			}
			// The widget is marked dirty only when both arg1 and arg2 are 1, whether or not the
			// flipper exists.
			if (message.arg1 == 1) {
				if (message.arg2 == 1) {
					UIWeatherFragmentAty.markWidgetDirty(activity);
					return;
				} else {
					return;
				}
			} else {
				return;
			}

		case 4: // '\004'
			// arg1 takes precedence, so if both flags are 1 only the first toast shows.
			if (message.arg1 == 1) {
				Toast.makeText(
						activity,
						R.string.weather_wrong_time_msg,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (message.arg2 == 1) {
				Toast.makeText(
						activity,
						R.string.waring_wrong_time_msg,
						Toast.LENGTH_SHORT).show();
				return;
			}
			break;

		case 3: // '\003'
			if (activity.cityFlipper != null) {
				CityItem2 cityitem1 = (CityItem2) message.obj;
				activity.cityFlipper.updateItem(cityitem1);
				return;
			}
			break;

		case 5: // '\005'
			if (activity.cityFlipper != null) {
				activity.cityFlipper.reloadCurrent();
			}
			return;

		}
	}
}
