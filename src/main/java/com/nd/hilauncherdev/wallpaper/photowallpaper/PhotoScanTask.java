package com.nd.hilauncherdev.wallpaper.photowallpaper;

/**
 * Scans the photos by folder off the UI thread, then shows the default folder; message 4 ends the
 * loading dialog.
 */
class PhotoScanTask implements Runnable {

	final PhotoWallpaperActivity activity;

	PhotoScanTask(PhotoWallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scanPhotos();
		// The activity may be destroyed during the scan; then no folder is selected and no message
		// is posted.
		if (activity.destroyed) {
			return;
		}
		activity.selectDefaultCategory();
		activity.loaded = true;
		activity.postMessage(4, null, -1);
	}
}
