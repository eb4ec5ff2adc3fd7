/*
 * Receives icon download events for the tab adapter and, unless image loading is paused, posts a
 * redraw to its handler; events arriving while paused are dropped.
 */
package com.nd.hilauncherdev.webapp.data;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;

class TabAdapterCallback implements DownloadCallback {

	final WebAppTabAdapter adapter;

	TabAdapterCallback(WebAppTabAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onEvent(Object... value) {
		if (!adapter.imageLoadPaused) {
			adapter.handler.post(new TabNotifyTask(this));
		}
	}
}
