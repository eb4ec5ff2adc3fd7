/*
 * Calls applyTheme on the splash view. onCreate hands it to ExecutorUtils.runInBackground instead
 * of running the ad request and image download inline.
 */
package com.nd.android.pandahome2.manage.shop;

import android.view.View;

class BackgroundLoader implements Runnable {
	final ThemeShopMainActivity activity;
	private final View view;

	BackgroundLoader(ThemeShopMainActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		this.activity.applyTheme(this.view);
	}
}
