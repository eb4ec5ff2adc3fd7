/*
 * Runs a queued download for a recommended app. It logs a statistic event, reports a preload for
 * the package, and adds the prepared BaseDownloadInfo to a new DownloadManager2. Only if the
 * network is enabled does it then send the analytics flag 109 and a second statistic event.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.AppAnalytics;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;

/**
 * @Title: DownloadRunnable.java
 * @Package com.nd.hilauncherdev.recommend
 * @Description: 下载/统计runnable
 */

class DownloadRunnable implements Runnable {
	private final Context context;
	private final RecommendMeta item;
	private final BaseDownloadInfo dInfo;
	
	final DownloadConfirmListener2 owner;

	DownloadRunnable(DownloadConfirmListener2 listener,
			final Context context, final RecommendMeta item, final BaseDownloadInfo dInfo) {
		this.owner = listener;
		this.context = context;
		this.item = item;
		this.dInfo = dInfo;
	}

	@Override
	public void run() {
		StatisticsAgent.onEvent(context, 14079902, "");
		StatReporter.reportPreloadDone(context, item.packageName,
				"");
		DownloadManager2 mDownloadManager = new DownloadManager2(
				context);
		mDownloadManager.addDownloadTask(dInfo);
		// The network check comes after the task is queued, so the task is added even when
		// offline; only the two reports are skipped.
		if (DeviceUtil.isNetworkEnable(context)) {
			AppAnalytics.report(context, item.packageName, 109);
			StatisticsAgent.onEvent(context, 14079903, "");
		}
	}
}
