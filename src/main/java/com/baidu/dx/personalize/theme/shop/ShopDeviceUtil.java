/*
 * Reads device and network facts: a device id with fixed fallback values, and whether any network
 * is connected.
 */
package com.baidu.dx.personalize.theme.shop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 
 * 功能说明: 设备工具类，获取设备id等信息
 * 
 */
public class ShopDeviceUtil {

	/**
	 * 获取设备的deviceid
	 * 
	 * @return
	 */
	public static String getDeviceId4(Context context) {
		if (context == null) {
			return "";
		}

		// A null context gives "". A null or empty id, or any exception, gives "91". Otherwise the
		// telephony device id is returned.
		String ret = "91";
		TelephonyManager telephonyManager = null;
		try {
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			ret = telephonyManager.getDeviceId();
			if (ret == null || "".equals(ret)) {
				ret = "91";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// Returns true as soon as any listed network reports CONNECTED; a missing manager or a
		// null list gives false.
		NetworkInfo info[] = cm.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

}
