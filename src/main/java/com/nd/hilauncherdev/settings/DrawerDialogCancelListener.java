/*
 * Dismisses the DrawerSettingsActivity's shared dialog when the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class DrawerDialogCancelListener implements View.OnClickListener {
	final DrawerSettingsActivity activity;

	DrawerDialogCancelListener(DrawerSettingsActivity af) {
		activity = af;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
	
}
