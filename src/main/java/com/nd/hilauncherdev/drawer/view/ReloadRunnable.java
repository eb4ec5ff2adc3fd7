/*
 * Calls invalidateLayout on the sliding view without removing its pages first.
 */
package com.nd.hilauncherdev.drawer.view;

class ReloadRunnable implements Runnable {
	final DrawerSlidingView slidingView;

	ReloadRunnable(DrawerSlidingView slidingView) {
		this.slidingView = slidingView;
	}

	@Override
	public void run() {
		slidingView.invalidateLayout();
	}
}
