/*
 * Opens the personalize screen without any check. applyTheme posts it one second later when no
 * usable splash item is found.
 */
package com.nd.android.pandahome2.manage.shop;

class LaunchTask implements Runnable {
	final ThemeShopMainActivity activity;

	LaunchTask(ThemeShopMainActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void run() {
		this.activity.openPersonalize();
	}
}
