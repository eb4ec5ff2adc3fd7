/*
 * Refreshes the 1x1 widget's memory state on any broadcast it is registered for.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Widget1x1RefreshReceiver extends BroadcastReceiver {

	final CleanerWidget1x1 widget;

	Widget1x1RefreshReceiver(CleanerWidget1x1 widget) {
		this.widget = widget;
	}

	public void onReceive(Context context, Intent intent) {
		widget.refreshState();
	}
}
