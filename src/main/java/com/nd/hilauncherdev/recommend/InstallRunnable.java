/*
 * Installs a recommended app's APK through ApkUtils.installApk, with one statistic event logged
 * before the install and one after.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ApkUtils;

class InstallRunnable implements Runnable {
	private final Context context;
	private final RecommendMeta item;
	final InstallConfirmListener2 owner;

	InstallRunnable(InstallConfirmListener2 listener,
			final Context context, final RecommendMeta item) {
		this.owner = listener;
		this.context = context;
		this.item = item;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		StatisticsAgent.onEvent(context, 14079902, "");
		// For local items this is the name handleRecommendClick found in assets or copied into the
		// app's files dir.
		ApkUtils.installApk(context, item.apkPath);
		StatisticsAgent.onEvent(context, 14079903, "");
	}

}
