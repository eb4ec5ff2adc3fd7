/*
 * Runs from checkAndUpdate. If the helper package needs installing, it registers the receiver,
 * downloads the package and marks an install as pending. Otherwise it unregisters the receiver and
 * asks the library to proceed with the pending info.
 */
package com.bd.launcher.module.update;

class UpdateCheckTask implements Runnable {
	final BaiduUpdateIntentFactory updater;

	UpdateCheckTask(BaiduUpdateIntentFactory updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		if (BaiduUpdateIntentFactory.needsBaiduAppSearch(updater.context)) {
			updater.registerPackageReceiver();
			updater.downloadBaiduAppSearch();
			updater.installPending = true;
		} else {
			updater.unregisterPackageReceiver();
			updater.baiduClient.a(true);
			updater.baiduClient.a(updater.pendingUpdateInfo,
					updater.pendingDetail, updater.downloadDir);
		}
	}
}
