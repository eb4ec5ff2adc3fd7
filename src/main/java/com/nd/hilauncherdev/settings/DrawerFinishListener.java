/*
 * Closes the DrawerSettingsActivity when the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class DrawerFinishListener implements View.OnClickListener {
	final DrawerSettingsActivity activity;
	DrawerFinishListener(DrawerSettingsActivity af) {
		activity = af;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
