/*
 * Background job that gets an icon through WebAppImageUtil.loadIconFromFile and calls the callback
 * only when that reports success. Failures stay silent.
 */
package com.nd.hilauncherdev.webapp.loader;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;

class IconDownloadTask implements Runnable {
	/**
	 * The field named url holds the cache key and fallbackUrl holds the download address, matching
	 * loadIconFromFile's parameter order.
	 */
	private final String url;
	private final String path;
	private final String fallbackUrl;
	private final DownloadCallback callback;

	IconDownloadTask(String url, String path, String fallbackUrl, DownloadCallback callback) {
		this.url = url;
		this.path = path;
		this.fallbackUrl = fallbackUrl;
		this.callback = callback;
	}

	public void run() {
		// Creates the icon directory first so that a download has a folder to write into.
		WebAppImageUtil.ensureIconDir();

		if (WebAppImageUtil.loadIconFromFile(url, path, fallbackUrl)) {
			if (callback != null)
				callback.onEvent();
		}
	}
}
