/*
 * Closes the CommunicatePreferenceActivity passed in when the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class CommunicateFinishListener implements View.OnClickListener {
	final CommunicatePreferenceActivity activity;
	CommunicateFinishListener(CommunicatePreferenceActivity myFinshLinearLayout) {
		this.activity = myFinshLinearLayout;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
