/*
 * Dismisses the ScreenSettingsActivity's options dialog when the view it is attached to is
 * clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class ScreenDialogDismissListener implements View.OnClickListener {
	final ScreenSettingsActivity activity;
	ScreenDialogDismissListener(ScreenSettingsActivity main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.optionsDialog.dismiss();
	}
}
