/*
 * Relays icon download events to the list adapter: any event that does not arrive while loading is
 * paused posts a NotifyDataChangedTask to the adapter's handler.
 */
package com.nd.hilauncherdev.webapp.data;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;

class WebAppAdapterCallback implements DownloadCallback {

	final WebAppAdapter adapter;

	WebAppAdapterCallback(WebAppAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onEvent(Object... value) {
		if (!adapter.imageLoadPaused) {
			adapter.handler.post(new NotifyDataChangedTask(this));
		}
	}
}
