/*
 * Forwards APK download-state broadcasts to the activity's current list adapter, passing the item
 * key, state and progress so the list can show download status.
 */
package com.nd.hilauncherdev.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadStateReceiver extends BroadcastReceiver {

	final AppResolverSelectActivity activity;

	DownloadStateReceiver(AppResolverSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null
				&& intent.getAction() != null
				&& "com.daldato.dxhome_APK_DOWNLOAD_STATE".equals(intent
				.getAction())) {

			String key = intent.getStringExtra("identification");
			// When the extras are absent, state defaults to 6 and progress to 0.
			int state = intent.getIntExtra("state",
					6);
			int progress = intent.getIntExtra("progress", 0);
			// The adapter is read at receive time, so after PackageAddedReceiver swaps it, updates
			// go to the new adapter.
			if (activity.resolverAdapter != null) {
				activity.resolverAdapter.updateDownloadState(key, state, progress);
			}
		}
	}
}
