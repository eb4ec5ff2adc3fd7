/*
 * Wraps a short toast of a fixed message in a Runnable so it can be run later by whoever receives
 * it.
 */
package com.nd.hilauncherdev.wallpaper.swapwallpaper.task;

import android.content.Context;
import android.widget.Toast;

class ToastTask implements Runnable {
	final WallpaperDownloader owner;
	private final Context context;
	private final String message;

	ToastTask(WallpaperDownloader owner, Context context, String message) {
		this.owner = owner;
		this.context = context;
		this.message = message;
	}

	public void run() {
        // Toast.makeText needs a thread with a Looper, usually the main thread, or it throws.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
