/*
 * Saves the custom grid chosen in the rows and columns dialog and records option 3, the custom
 * entry, as selected.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * 设置选项行列数的确认按钮
 */
class RowsColsOkClickListener implements View.OnClickListener {
	final ScreenSettingsActivity settingsActivity;
	RowsColsOkClickListener (ScreenSettingsActivity activity) {
		this.settingsActivity = activity;
	}
	
	public void onClick (View view) {
		// The seek bars hold offsets: columns start at 4 and rows at 3. For example, progress 1
		// and 2 give {5, 5}, in the order {columns, rows}.
		int[] resultValue = new int[] {settingsActivity.colsSeekBar.getProgress() + 4
										, settingsActivity.rowsSeekBar.getProgress() + 3};
		
		LauncherSettings.getInstance2().setScreenCountXY(3);
		LauncherSettings.getInstance2().setScreenCount(resultValue);
		settingsActivity.updateCountXySummary(3);
		settingsActivity.rowsColsDialog.dismiss();
	}
}
