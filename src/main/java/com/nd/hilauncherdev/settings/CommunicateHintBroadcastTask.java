/*
 * Reads the missed call count from NotificationCounter and broadcasts it with the app hint action.
 * The broadcast is tagged with the phone hint type, so a receiver knows which app badge the count
 * belongs to.
 */
package com.nd.hilauncherdev.settings;

import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.plugin.NotificationCounter;

class CommunicateHintBroadcastTask implements Runnable {
	final CommunicatePreferenceActivity activity;
	CommunicateHintBroadcastTask(CommunicatePreferenceActivity cp) {
		activity = cp;
	}

	@Override
	public void run() {
		// The count is read each time run is called, so the broadcast carries the value at that
		// moment.
		int missedCount = NotificationCounter.getMissedCallCount(activity);
		
		Intent intent = new Intent(HiBroadcastReceiver.ACTION_APP_HINT);
		intent.putExtra("apphinttype", "apphinttypephone");
		intent.putExtra("apphintcount", missedCount);
		activity.sendBroadcast(intent);
	}
}
