/*
 * Delayed action for MoveToLauncherZone that closes the launcher's drawer, passing true to
 * closeDrawer.
 */
package com.nd.hilauncherdev.drawer.view;

class ExpandZoneRunnable implements Runnable {
	final MoveToLauncherZone zone;

	ExpandZoneRunnable(final MoveToLauncherZone moveToLauncherZone) {
		zone = moveToLauncherZone;
	}

	@Override
	public void run() {
		zone.launcher.closeDrawer(true);
	}
}
