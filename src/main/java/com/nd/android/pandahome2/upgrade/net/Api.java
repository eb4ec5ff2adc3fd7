package com.nd.android.pandahome2.upgrade.net;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;

/**
 * 升级应用的服务地址。
 */
public class Api {

	/** 按包名搜索应用下载的地址 */
	public static String getSearchAppDownloadUrlAndroid(Context context, String packageName, String version, int source) {
		// The address comes wholly from DownloadPathHelper, and source is passed on unchanged.
		return DownloadPathHelper.getDownloadUrl(context, packageName, version, source);
	}
}
