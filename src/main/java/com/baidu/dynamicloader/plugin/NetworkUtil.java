/*
 * Static helpers that query Android system services: a package's version code from PackageManager,
 * whether external storage is mounted, and whether the active network is connected or is Wi-Fi.
 * The methods keep no fields and share no state.
 */
package com.baidu.dynamicloader.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

public class NetworkUtil {

	/**
	 * 方法名：getAppVersionCode 功能简述：获取App版本号 参数说明：
	 * 
	 * @param context
	 * @return int
	 */
	public static int getAppVersionCode(Context context) {
		// Passes the app's own package name to getPackageVersionCode, so it also returns 0 when
		// the lookup fails.
		return getPackageVersionCode(context, context.getPackageName());
	}

	/**
	 * 方法名：getPackageVersionCode 功能简述：获取指定package版本号 参数说明：
	 * 
	 * @param context
	 * @return int
	 */
	public static int getPackageVersionCode(Context context, String packageName) {
		// Stays 0 when the lookup throws, for example when getPackageInfo gets the name of a
		// package that is not installed.
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName,
					PackageManager.GET_INSTRUMENTATION);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			// Any exception is only logged, so the caller sees 0 and cannot tell it from a real
			// version code of 0.
			Log.e("TelephoneUtil", e.toString());
		}

		return versionCode;
	}

	public static boolean isSdcardMounted() {
		// Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * A null context, a missing ConnectivityManager or no active network each return false.
	 */
	public static synchronized boolean isNetworkConnected(Context _context) {
		if (_context != null) {
			// Get connectivity manager service
			ConnectivityManager connManager = (ConnectivityManager) _context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {

				NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
				// The network must be both available and connected, so one that is still
				// connecting returns false.
				if (networkInfo != null && networkInfo.isAvailable()
						&& networkInfo.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean isWifiConnected(Context _context) {
		// Needs a non-null context; only the active network's type is tested, so a Wi-Fi network
		// that is not yet connected still returns true.
		ConnectivityManager connManager = (ConnectivityManager) _context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo != null
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}
}
