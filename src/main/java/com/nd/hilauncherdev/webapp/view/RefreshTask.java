/*
 * Runs on uiHandler after a download event and asks the sliding view to invalidate its layout.
 */
package com.nd.hilauncherdev.webapp.view;

class RefreshTask implements Runnable {

	final DownloadCallbackAdapter owner;

	RefreshTask(DownloadCallbackAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.slidingView.invalidateLayout();
	}

}
