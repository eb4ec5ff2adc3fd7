/*
 * Dismisses the activity's shared options dialog. It is used as the close button of the dockbar
 * count list.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class DockbarCountDialogCloseListener implements View.OnClickListener {
	
	final ScreenSettingsActivity activity;
	
	DockbarCountDialogCloseListener (ScreenSettingsActivity context) {
		this.activity = context;
	}
	
	public void onClick (View v) {
		activity.optionsDialog.dismiss();
	}
}
