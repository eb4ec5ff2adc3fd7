package com.nd.hilauncherdev.wallpaper.photowallpaper;

/**
 * Draws the photo into the card and sets it as the wallpaper, off the UI thread.
 */
class ImageActivityRunnable implements Runnable {

	final PhotoImageActivity activity;

	ImageActivityRunnable(PhotoImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Running this on a worker keeps the drawing and the wallpaper write off the UI thread.
		activity.renderWallpaper();
	}
}
