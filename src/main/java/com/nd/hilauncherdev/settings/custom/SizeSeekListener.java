/*
 * Keeps the dialog's current size and its label in step with the seek bar, whose progress is an
 * offset from the minimum size.
 */
package com.nd.hilauncherdev.settings.custom;

import android.widget.SeekBar;

import com.wallpaper.locker.app.R;

class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final TextSizeDialog owner;

	SizeSeekListener(TextSizeDialog owner){this. owner = owner;}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// With the minimum of 10, a progress of 14 gives a size of 24.
		owner.currentSize = owner.minSize + progress;
		if(owner.currentSize == owner.getContext().getResources().getDimension(R.dimen.text_size)){
			owner.sizeText.setText(owner.currentSize  + "("
					+ owner.getContext().getResources().getString(R.string.common_button_default) + ")");
		}else{
			owner.sizeText.setText(owner.currentSize  + "");
		}
		
	}
}
