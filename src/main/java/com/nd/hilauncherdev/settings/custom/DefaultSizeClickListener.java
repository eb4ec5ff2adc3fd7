/*
 * Moves the dialog's seek bar to the default text-size dimension, given as an offset from the
 * minimum size.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;

import com.wallpaper.locker.app.R;

class DefaultSizeClickListener implements View.OnClickListener {

	final TextSizeDialog owner;

	DefaultSizeClickListener(TextSizeDialog owner){this. owner = owner;}
	@Override
	public void onClick(View v) {
		owner.seekBar.setProgress(owner.getContext().getResources().getDimensionPixelSize(R.dimen.text_size) - owner.minSize);
	}

}
