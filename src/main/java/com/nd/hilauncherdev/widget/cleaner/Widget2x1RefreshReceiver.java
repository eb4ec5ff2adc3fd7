/*
 * Rereads memory and redraws the 2x1 widget, without a toast, on each broadcast it is registered
 * for.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Widget2x1RefreshReceiver extends BroadcastReceiver {

	final CleanerWidget2x1 widget;

	Widget2x1RefreshReceiver(CleanerWidget2x1 widget) {
		this.widget = widget;
	}

	public void onReceive(Context context, Intent intent) {
		widget.refreshData();
	}
}
