/*
 * Watches package install and remove broadcasts and redraws the APK tab's list when the changed
 * package belongs to one of that tab's downloads.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.util.Iterator;

class PackageReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		try {
			// getData is null for an intent without a URI. The exception from that, or from any
			// other step, is caught and only logged.
			String packageName = intent.getData().getSchemeSpecificPart();
			DownloadTab tab = DownloadTab.TAB_APK;
			// Until the first refresh has run, downloads and adapter are still null and the
			// broadcast is ignored.
			if (packageName != null && tab.downloads != null && tab.adapter != null) {
				boolean found = false;
				Iterator iterator = tab.downloads.iterator();
				do {
					if (!iterator.hasNext())
						break;
					BaseDownloadInfo bs = (BaseDownloadInfo) iterator.next();
					// Stops at the first download whose package name matches. A single redraw is
					// enough however many downloads match.
					if (bs != null && packageName.equals(bs.getPackageName(context))) {
						found = true;
						break;
					}
				} while (true);
				if (found)
					tab.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Log.w("AllDownloadManagerActivity", "NewAppInstallReceiver expose error!", e);
		}
		return;
	}

	final AllDownloadManagerActivity activity;

	PackageReceiver(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

}
