/*
 * Dismisses the activity's shared options dialog. It is attached to the close button of the
 * grid-size options list.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * 关闭选项
 */
class EffectsDialogCloseListener implements View.OnClickListener {
	
	final ScreenSettingsActivity activity;
	
	EffectsDialogCloseListener (ScreenSettingsActivity context) {
		this.activity = context;
	}
	
	public void onClick (View v) {
		activity.optionsDialog.dismiss();
	}
}
