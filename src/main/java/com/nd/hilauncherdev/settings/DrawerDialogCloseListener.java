/*
 * Closes the dialog held by the DrawerSettingsActivity when the view it is attached to is clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class DrawerDialogCloseListener implements View.OnClickListener{
	final DrawerSettingsActivity activity;
	
	DrawerDialogCloseListener(DrawerSettingsActivity drawerSettingsActivity) {
		this.activity=drawerSettingsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
	
}
