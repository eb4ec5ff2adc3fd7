/*
 * On click, builds an updater from the application context and the activity's handler and starts
 * an update check, passing true to checkForUpdate.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateManagerFactory;

class HomeUpdateCheckListener implements View.OnClickListener {
	final HomeSettingsActivity activity;
	HomeUpdateCheckListener(HomeSettingsActivity main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		UpdateManagerFactory.createUpdater(activity
				.getApplicationContext(), activity.handler).checkForUpdate(true);
	}
}
