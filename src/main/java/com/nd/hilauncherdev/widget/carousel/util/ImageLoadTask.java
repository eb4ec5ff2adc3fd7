/*
 * Background job that decodes one URL's bitmap, downloading it if needed, caches it by weak
 * reference and posts it to the handler, whose thread then invokes the callback. A null bitmap is
 * still cached and posted.
 */
package com.nd.hilauncherdev.widget.carousel.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ImageLoadTask implements Runnable {
	final ImageLoader manager;
	private final String url;
	private final Handler handler;

	ImageLoadTask(ImageLoader manager, String url, Handler handler) {
		this.manager = manager;
		this.url = url;
		this.handler = handler;
	}

	public void run() {
		try {
			Bitmap bitmap = manager.decodeBitmapFile(url);

			// An entry whose bitmap is null or collected is loaded again on the next loadBitmap
			// call.
			manager.bitmapCache.put(url, new WeakReference(bitmap));

			Message message = handler.obtainMessage(0, bitmap);
			handler.sendMessage(message);
		} catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}
	}
}
