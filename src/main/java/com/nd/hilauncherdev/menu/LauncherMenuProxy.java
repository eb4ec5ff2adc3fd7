/*
 * Thin facade the launcher uses to drive its bottom popup menu. It creates one LauncherMenuScreen
 * and forwards refresh, data-change and dismiss calls to it.
 */
package com.nd.hilauncherdev.menu;

import android.util.Log;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.myphone.notificationbar.NotificationBarController;

public class LauncherMenuProxy {
	private final String logTag = "LauncherMenuProxy";

	private Launcher launcher;
	private LauncherMenuScreen menuScreen;

	public LauncherMenuProxy(Launcher home) {
		launcher = home;
		menuScreen = new LauncherMenuScreen(launcher);
	}

	public void updateMenu() {
		// The menu is not toggled while the notification bar controller reports it is showing.
		// Refresh failures are logged as warnings and not rethrown.
		if (NotificationBarController.isShowing()) {
			return;
		}
		try {
			menuScreen.refreshMenu();
		} catch (Exception e) {
			Log.w(logTag, " update Menu failed!", e);
		}
	}

	public void notifyMenuDataChanged() {
		menuScreen.notifyDataChanged();
	}

	public void dismissMenu() {
		menuScreen.dismissMenu();
	}
}
