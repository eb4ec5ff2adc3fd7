package com.baidu.batsdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current network as "WIFI", "MOBILE", "NONE" (not connected) or "UNKNOWN" (another kind).
 */
public final class NetworkType {

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network when the service or its info is missing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Other connected kinds, such as Ethernet, give "UNKNOWN".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                return "UNKNOWN";
        }
    }
}
