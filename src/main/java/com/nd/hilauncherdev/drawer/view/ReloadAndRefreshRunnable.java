/*
 * Rebuilds the sliding view from scratch: it removes every page, then calls invalidateLayout.
 */
package com.nd.hilauncherdev.drawer.view;

class ReloadAndRefreshRunnable implements Runnable {
	final DrawerSlidingView slidingView;

	ReloadAndRefreshRunnable(DrawerSlidingView slidingView) {
		this.slidingView = slidingView;
	}

	@Override
	public void run() {
		slidingView.removeAllPages();
		slidingView.invalidateLayout();
	}
}
