package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the photo grid closes the folder popup; the touch still reaches the grid.
 */
class HidePopupTouchListener implements View.OnTouchListener {

	final PhotoWallpaperActivity activity;

	HidePopupTouchListener(PhotoWallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.categoryPopup.isShowing()) {
			activity.categoryPopup.dismiss();
			activity.postMessage(4, null, -1);
		}
		// Returns false, so the grid still receives and handles the touch.
		return false;
	}
}
