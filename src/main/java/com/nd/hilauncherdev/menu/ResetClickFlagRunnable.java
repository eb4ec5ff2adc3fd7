/*
 * Delayed task posted by throttleClick. It reopens the click window by setting clickReady back to
 * true.
 */
package com.nd.hilauncherdev.menu;

class ResetClickFlagRunnable implements Runnable {
	final LauncherMenuScreen menuScreen;

	ResetClickFlagRunnable(LauncherMenuScreen screen) {
		this.menuScreen = screen;
	}

	@Override
	public void run() {
		this.menuScreen.clickReady = true;
	}
}
