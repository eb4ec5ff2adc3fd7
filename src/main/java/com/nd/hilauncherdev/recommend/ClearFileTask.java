/*
 * A Runnable that deletes a recommended item's APK from the app's private files directory,
 * recording a statistics event just before and just after the deletion.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ApkUtils;

import java.io.File;

/**
 * 清理文件任务
 * 
 * @see Runnable
 * 
 */
class ClearFileTask implements Runnable {
	private final Context context;
	private final RecommendMeta item;

	ClearFileTask(final Context context, final RecommendMeta item) {
		super();
		this.context = context;
		this.item = item;
	}

	@Override
	public void run() {
		StatisticsAgent.onEvent(context, 14079902, "");
		// getFileStreamPath resolves apkPath as a bare file name inside that directory.
		File f = new File(
				context.getFileStreamPath(item.apkPath)
						.getAbsolutePath());
		ApkUtils.deleteFile(context, f);
		StatisticsAgent.onEvent(context, 14079903, "");
	}
}
