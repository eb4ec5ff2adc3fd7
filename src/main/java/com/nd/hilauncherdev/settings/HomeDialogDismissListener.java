/*
 * Dismisses whichever dialog reports the click, for any button, without touching the stored
 * activity.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class HomeDialogDismissListener implements DialogInterface.OnClickListener {
	final HomeSettingsActivity activity;
	HomeDialogDismissListener(HomeSettingsActivity main) {
		this.activity = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
