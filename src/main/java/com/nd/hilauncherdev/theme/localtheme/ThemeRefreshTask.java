/*
 * Background runnable that reloads the activity's theme list; the synchronized reloadThemes keeps
 * it from overlapping LoadThemesTask.
 */
package com.nd.hilauncherdev.theme.localtheme;

class ThemeRefreshTask implements Runnable {
    final ThemeRefreshReceiver receiver;

	ThemeRefreshTask(ThemeRefreshReceiver themerefreshreceiver) {
		receiver = themerefreshreceiver;
	}

	@Override
	public synchronized void run() {
		receiver.activity.reloadThemes();
	}

}
