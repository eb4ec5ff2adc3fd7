/*
 * Clears the sliding view's interceptTouch flag; posting this runnable delays the reset until the
 * handler runs it.
 */
package com.nd.hilauncherdev.drawer.view;

class ResetFlagRunnable implements Runnable {
	final DrawerSlidingView slidingView;

	ResetFlagRunnable(DrawerSlidingView slidingView) {
		this.slidingView = slidingView;
	}

	@Override
	public void run() {
		slidingView.interceptTouch = false;
	}
}
