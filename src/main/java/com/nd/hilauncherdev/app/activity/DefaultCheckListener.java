/*
 * Shows the activity's clear-default hint while the set-default checkbox is ticked and hides it
 * when unticked, working directly on the activity's package-private clearDefaultHint field.
 */
package com.nd.hilauncherdev.app.activity;

import android.view.View;
import android.widget.CompoundButton;

class DefaultCheckListener implements CompoundButton.OnCheckedChangeListener {

	final AppResolverSelectActivity activity;

	DefaultCheckListener(AppResolverSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.clearDefaultHint.setVisibility(View.VISIBLE);
		} else {
			activity.clearDefaultHint.setVisibility(View.GONE);
		}
	}
}
