/*
 * Runs the owning activity's loadThemes on its own thread, outside the broadcast callback.
 */
package com.nd.hilauncherdev.theme.iconreplace;

class ReloadThemesThread extends Thread {

	final ThemeChangeReceiver receiver;

	ReloadThemesThread(ThemeChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public synchronized void run() {
		receiver.activity.loadThemes();
	}

}
