/*
 * Closes the ScreenSettingsActivity when the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class ScreenFinishListener implements View.OnClickListener {
	final ScreenSettingsActivity activity;
	ScreenFinishListener(ScreenSettingsActivity main) {
		this.activity = main ;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
