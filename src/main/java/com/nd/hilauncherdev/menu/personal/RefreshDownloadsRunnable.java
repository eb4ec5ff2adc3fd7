/*
 * Runs the activity's synchronized refresh on the worker thread chosen by loadDownloads.
 */
package com.nd.hilauncherdev.menu.personal;

class RefreshDownloadsRunnable implements Runnable {

	final AllDownloadManagerActivity activity;

	RefreshDownloadsRunnable(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		activity.refreshDownloads();
	}

}
