/*
 * Closes the HomeSettingsActivity when the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class HomeFinishListener implements View.OnClickListener {
	final HomeSettingsActivity activity;
	HomeFinishListener(HomeSettingsActivity homeSettingsActivity) {
		this.activity = homeSettingsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
