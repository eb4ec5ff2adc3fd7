/*
 * Receives the download manager's state events and posts them as a NotifyStateRunnable to the
 * activity's main-thread handler.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCallback;

class DownloadStateCallback implements DownloadCallback {
	@Override
	public void onEvent(Object... names) {
		// The arguments are passed on as a Boolean array; only the first is read, in
		// NotifyStateRunnable.
		onDownloadsUpdated((Boolean[]) names);
	}

	final AllDownloadManagerActivity activity;

	DownloadStateCallback(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public void onDownloadsUpdated(Boolean... params) {
		activity.handler.post(new NotifyStateRunnable(this, params));
	}
}
