/*
 * Splash timeout posted 2.5 seconds after onCreate. It opens the personalize screen only if
 * applyTheme has not yet marked a splash image as shown.
 */
package com.nd.android.pandahome2.manage.shop;

class FallbackLaunchTask implements Runnable {
	final ThemeShopMainActivity activity;

	FallbackLaunchTask(ThemeShopMainActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void run() {
		if (!this.activity.themeApplied)
			this.activity.openPersonalize();
	}
}
