package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.app.ProgressDialog;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

/**
 * Shows the loading dialog and starts the photo scan in the background.
 */
class ShowLoadingRunnable implements Runnable {

	final PhotoWallpaperActivity activity;

	ShowLoadingRunnable(PhotoWallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This skips a second run once the activity is gone or the photos are scanned, so a repost
		// starts no second scan.
		if (activity.destroyed || activity.loaded) {
			return;
		}
		activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.common_loading), true, true);
		ExecutorUtils.executeCached(new PhotoScanTask(activity));
	}
}
