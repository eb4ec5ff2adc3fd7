/*
 * Bridges download callbacks to the UI thread: each event, whatever its parameters, posts a
 * RefreshTask on the sliding view's uiHandler, which asks that view to invalidate its layout.
 */
package com.nd.hilauncherdev.webapp.view;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;

class DownloadCallbackAdapter implements DownloadCallback {

	final SlidingViewWebAppTop slidingView;

	DownloadCallbackAdapter(SlidingViewWebAppTop slidingview) {
		this.slidingView = slidingview;
	}

	@Override
	public void onEvent(Object... params) {
		refreshItems();
	}

	public void refreshItems(Void... params) {
		slidingView.uiHandler.post(new RefreshTask(this));
	}

}
