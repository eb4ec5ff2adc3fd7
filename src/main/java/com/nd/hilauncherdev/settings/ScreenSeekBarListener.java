/*
 * Mirrors seek bar progress into the screen grid labels. Columns show progress plus 4 and rows
 * progress plus 3, so progress 0 reads as 4 columns or 3 rows.
 */
package com.nd.hilauncherdev.settings;

import android.widget.SeekBar;

class ScreenSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ScreenSettingsActivity activity;
	ScreenSeekBarListener(ScreenSettingsActivity main) {
		this.activity = main;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Any bar other than colsSeekBar is treated as the rows bar.
		if (seekBar == activity.colsSeekBar) {
			activity.colsText.setText(String.valueOf(progress + 4));
		} else {
			activity.rowsText.setText(String.valueOf(progress + 3));
		}
	}
}
