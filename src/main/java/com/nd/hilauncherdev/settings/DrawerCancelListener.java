/*
 * Dismisses the DrawerSettingsActivity's shared dialog when the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class DrawerCancelListener implements View.OnClickListener {
	final  DrawerSettingsActivity activity;
	DrawerCancelListener(DrawerSettingsActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
	
}
