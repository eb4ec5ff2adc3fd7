/*
 * Receiver that updates a local ring view on two actions. A new-load action starts the count task
 * and recounts local songs; the other-songs refresh action only updates the empty state. Any other
 * action is ignored.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocalRingBroadcastReceiver extends BroadcastReceiver {
	final LocalRingView localRingView;

	LocalRingBroadcastReceiver(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.nd.android.pandahome2.newload.ring")) {
			localRingView.startCountTask();
			localRingView.countLocalSongs();
		} else if (intent.getAction().equals("com.nd.android.refresh.other.songs")) {
			localRingView.updateEmptyState();
		}
	}
}
