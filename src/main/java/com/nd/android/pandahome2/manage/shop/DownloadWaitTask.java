/*
 * Posted once the splash item's display time ends. It opens the personalize screen unless a tap
 * has set downloadPending, in which case onResume does it.
 */
package com.nd.android.pandahome2.manage.shop;

class DownloadWaitTask implements Runnable {
	final ThemeShopMainActivity activity;

	DownloadWaitTask(ThemeShopMainActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void run() {
		if (!this.activity.downloadPending)
			this.activity.openPersonalize();
	}
}
