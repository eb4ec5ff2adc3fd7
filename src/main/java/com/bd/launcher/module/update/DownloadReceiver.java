/*
 * Handles the client-update library's download broadcasts for progress changes, status changes and
 * merge status. Each branch casts the Serializable "download" extra and logs either the progress
 * or the download's string form. It then sorts the download by whether its l field contains the
 * helper package name, the app's own package name or updater.source, tested in that order. Status
 * changes are told apart by comparing download.a() with constants from i.
 */
package com.bd.launcher.module.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.clientupdate.d.a_2;
import com.baidu.clientupdate.d.i;

class DownloadReceiver extends BroadcastReceiver {

	final BaiduUpdateIntentFactory updater;

	DownloadReceiver(BaiduUpdateIntentFactory updater) {
		this.updater = updater;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(intent.getAction())) {
			// Defaults to 0 when the extra is missing.
			int progress = intent.getIntExtra("progress", 0);
			Log.e(BaiduUpdateIntentFactory.TAG, "progress :" + progress);
			a_2 download = (a_2) intent
					.getSerializableExtra("download");
			// The first match wins. While source is empty every string contains it, so the third
			// test catches whatever the first two miss.
			if (download.l.contains("com.baidu.appsearch")) {
				// 百度极速下载，暂时不管
			} else if (download.l.contains(context.getPackageName())) {
				// 自身升级下载，暂时不管
			} else if (download.l.contains(updater.source)) {
				// 百度极速市场下载，暂时不管
			}
		} else if ("com.baidu.clientupdate.download.STATUS_CHANGE".equals(intent.getAction())) {
			a_2 download = (a_2) intent
					.getSerializableExtra("download");
			Log.d(BaiduUpdateIntentFactory.TAG, "download: " + download.toString());

			if (i.FINISH == download.a()) {
				if (download.l.contains("com.baidu.appsearch")) {
					// 百度极速下载，暂时不管
				} else if (download.l.contains(context.getPackageName())) {
					// 自身升级下载，暂时不管
				} else if (download.l.contains(updater.source)) {
					// 百度极速市场下载，暂时不管
				}

			} else if (i.DOWNLOADING == download.a()) {
				if (download.l.contains("com.baidu.appsearch")) {

				} else if (download.l.contains(context.getPackageName())) {
				} else if (download.l.contains(updater.source)) {
				}
			} else if (i.PAUSE == download.a()) {
				if (download.l.contains("com.baidu.appsearch")) {

				} else if (download.l.contains(context.getPackageName())) {
				} else if (download.l.contains(updater.source)) {
				}
			} else if (i.CANCEL == download.a()) {
			}
		} else if ("com.baidu.clientupdate.download.STATUS_MERGE".equals(intent.getAction())) {
			a_2 download = (a_2) intent
					.getSerializableExtra("download");
			if (i.MEAGESTART == download.a()) {
			} else if (i.MEAGEEND == download.a()) {

			}
		}

	}

}
