/*
 * Builds an updater from UpdateManagerFactory, using the application context and the Launcher's
 * handler reached through the owning BackgroundUpdateRunnable, and calls checkForUpdate on it.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateManagerFactory;

class UpdateCheckRunnable implements Runnable {
	UpdateCheckRunnable(BackgroundUpdateRunnable backgroundupdaterunnable) {
		super();
		owner = backgroundupdaterunnable;
	}
	@Override
	public void run() {
		UpdateManagerFactory.createUpdater(owner.launcher.getApplicationContext(), owner.launcher.handler).checkForUpdate();
	}
   final BackgroundUpdateRunnable owner;
}
