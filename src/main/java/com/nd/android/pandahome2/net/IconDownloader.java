/*
 * Lazily created singleton that starts one background download task per app, writing each icon
 * into the upgrade cache directory set by UpgradeCache. An icon is fetched only when its target
 * file is missing, the app has an icon URL, and the path stays directly inside that directory.
 */
package com.nd.android.pandahome2.net;

import android.text.TextUtils;

import com.nd.android.pandahome2.upgrade.AppInfo;
import com.nd.android.pandahome2.upgrade.UpgradeCache;

import java.io.File;
import java.io.IOException;

/**
 * 图标下载器
 */
public class IconDownloader {
	
	private static IconDownloader instance;
	
	private IconDownloader() {
		
	}

	public static IconDownloader getInstance() {
		if (instance == null)
			instance = new IconDownloader();
		return instance;
	}
	
	public void downloadIcon(AppInfo appInfo) {
		File f = new File(UpgradeCache.cacheDir + "/" + appInfo.identifier + ".a");
		if (!isInCacheDir(f))
			return;
		if (!f.exists() && !TextUtils.isEmpty(appInfo.iconUrl)) {
			IconDownloadTask task = new IconDownloadTask(this, appInfo, f);
			TaskExecutor.execute(task);
		}
	}

	/**
	 * Compares canonical paths, so an identifier containing a separator or ".." that resolves
	 * anywhere other than directly under cacheDir gives false. An IOException also gives false.
	 */
	private static boolean isInCacheDir(File f) {
		try {
			File base = new File(UpgradeCache.cacheDir + "/").getCanonicalFile();
			File parent = f.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(base);
		} catch (IOException e) {
			return false;
		}
	}
	
}
