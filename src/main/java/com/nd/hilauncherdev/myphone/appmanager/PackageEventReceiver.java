package com.nd.hilauncherdev.myphone.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 有应用安装或卸载时重新加载卸载列表
 */
class PackageEventReceiver extends BroadcastReceiver {

	final AppUninstallActivity activity;

	PackageEventReceiver(AppUninstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored. An app update sends removed then added, so it reloads twice.
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
				|| Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			activity.loadAppsAsync();
		}
	}
}
