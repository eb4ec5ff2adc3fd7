/*
 * Posted to the main handler on resume, and it starts a download reload from there.
 */
package com.nd.hilauncherdev.menu.personal;

class LoadDownloadsRunnable implements Runnable {

	final AllDownloadManagerActivity activity;

	LoadDownloadsRunnable(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		activity.loadDownloads();
	}

}
