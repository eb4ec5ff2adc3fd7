/*
 * Background runnable started from onCreate that rebuilds the manager activity's theme list
 * through reloadThemes.
 */
package com.nd.hilauncherdev.theme.localtheme;

class LoadThemesTask implements Runnable {
    final LocalThemeManagerActivity activity;

	LoadThemesTask(LocalThemeManagerActivity localthememanageractivity) {
		activity = localthememanageractivity;
	}

	@Override
	public synchronized void run() {
		activity.reloadThemes();
	}

}
