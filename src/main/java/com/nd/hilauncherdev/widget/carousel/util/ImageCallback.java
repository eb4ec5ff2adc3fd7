/*
 * Receives an asynchronously decoded bitmap, possibly null, together with the URL it was requested
 * for.
 */
package com.nd.hilauncherdev.widget.carousel.util;

import android.graphics.Bitmap;

public interface ImageCallback {
	public void onBitmapLoaded(Bitmap bitmap, String imageUrl);
}
