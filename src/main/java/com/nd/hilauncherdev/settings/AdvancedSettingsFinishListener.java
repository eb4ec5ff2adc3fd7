/*
 * Closes the AdvancedSettingsActivity passed in when the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class AdvancedSettingsFinishListener implements View.OnClickListener {
	final AdvancedSettingsActivity activity;
	AdvancedSettingsFinishListener(AdvancedSettingsActivity myFinshLinearLayout) {
		this.activity = myFinshLinearLayout;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
