package com.nd.hilauncherdev.kitset;

import android.content.Context;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

/**
 * 应用分发统计：按包名记录推荐、下载等动作的来源代码
 */
public class AppAnalytics {

	/**
	 * 记录包名为packageName的应用一次动作，code为动作来源（101/102/103推荐文件夹，109/110下载）
	 */
	public static void report(Context context, String packageName, int code) {
		// A null context or package name is dropped without sending any event.
		if (context == null || packageName == null) {
			return;
		}
		StatisticsAgent.onEvent(context, code, packageName);
	}
}
