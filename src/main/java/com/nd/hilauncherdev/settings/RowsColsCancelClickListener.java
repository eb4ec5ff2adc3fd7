/*
 * Closes the custom rows and columns dialog without saving anything, so the stored grid size stays
 * unchanged.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * 设置选项行列数的取消按钮
 */
class RowsColsCancelClickListener implements View.OnClickListener {
	final ScreenSettingsActivity activity;
	
	RowsColsCancelClickListener (ScreenSettingsActivity settings) {
		this.activity = settings;
	}
	
	public void onClick (View view) {
		activity.rowsColsDialog.dismiss();
	}
}
