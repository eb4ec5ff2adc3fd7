/*
 * Dismisses the DrawerSettingsActivity's shared dialog when the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class DrawerDialogDismissListener implements View.OnClickListener {
	final DrawerSettingsActivity activity;
	DrawerDialogDismissListener(DrawerSettingsActivity main) {
		activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
