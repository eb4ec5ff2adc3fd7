/*
 * Passes every package-added broadcast to onPackageChanged, which filters for the helper package
 * and a pending install.
 */
package com.bd.launcher.module.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageAddedReceiver extends BroadcastReceiver {

	final BaiduUpdateIntentFactory updater;

	PackageAddedReceiver(BaiduUpdateIntentFactory updater) {
		this.updater = updater;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		updater.onPackageChanged(context, intent);
	}

}
