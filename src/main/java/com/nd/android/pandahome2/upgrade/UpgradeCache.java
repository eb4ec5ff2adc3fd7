/*
 * Holds the process-wide cache directory path in a static field that IconDownloader and
 * UpgradeLoader read. initCacheDir must therefore run before either of them builds a path.
 */
package com.nd.android.pandahome2.upgrade;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 升级应用缓存
 */
public class UpgradeCache {
	
	public static String cacheDir;
	
	public static List initCacheDir(Context context) {
		String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/upgradecache";
		String cachePath = PathSuffixes.appendAppSuffix(context.getPackageName(), rootPath);
		File file = new File(cachePath);
		if (!file.exists())
			file.mkdirs();
		cacheDir = cachePath;
		
		return loadCachedApps(context, cachePath);
	}
	
	public static List loadCachedApps(Context context, String cacheDir) {
		List list;
		if (TextUtils.isEmpty(cacheDir))
			list = new LinkedList();
		else {
			// Overwrites the static field even when called directly. It loads with useCache false,
			// so this path writes no cache file and starts no icon downloads.
			UpgradeCache.cacheDir = cacheDir;
			list = UpgradeLoader.loadUpgradeApps(context, false);
		}

		return list;
	}
	
}
