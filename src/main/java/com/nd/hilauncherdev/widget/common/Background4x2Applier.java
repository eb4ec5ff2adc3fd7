package com.nd.hilauncherdev.widget.common;

import android.graphics.drawable.Drawable;

/**
 * Carries one loaded drawable from the loader to the loader's background view, as a posted task.
 */
class Background4x2Applier implements Runnable {
	private final Drawable drawable;
	final Background4x2Loader loader;

	Background4x2Applier(Background4x2Loader loader, Drawable drawable) {
		this.loader = loader;
		this.drawable = drawable;
	}

	/**
	 * Runs on the handler's thread. The old background's callback is cleared before it is
	 * replaced, so the old drawable no longer points at this view.
	 */
	public void run() {
		Drawable background = loader.background.getBackground();
		if (background != null) {
			background.setCallback(null);
		}
		// The new drawable takes this view as its callback; a null drawable removes the
		// background.
		loader.background.setBackgroundDrawable(drawable);
	}
}
