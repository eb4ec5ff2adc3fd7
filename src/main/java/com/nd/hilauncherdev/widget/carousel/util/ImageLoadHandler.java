/*
 * Delivers a decoded bitmap to one callback, tagged with the URL this handler was built for. The
 * implicit no-argument Handler constructor binds it to the constructing thread's looper, so that
 * thread must have one and runs the callback.
 */
package com.nd.hilauncherdev.widget.carousel.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	
	final ImageLoader manager;
	private final ImageCallback callback;
	private final String url;

	ImageLoadHandler(ImageLoader manager, ImageCallback callback, String url) {
		this.manager = manager;
		this.callback = callback;
		this.url = url;
	}
	
	public void handleMessage(Message message) {
        callback.onBitmapLoaded((Bitmap) message.obj, url);
    }
}
