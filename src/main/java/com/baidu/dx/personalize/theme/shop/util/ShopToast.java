package com.baidu.dx.personalize.theme.shop.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;

/**
 * Short toasts and the network/download-state checks the shop screens make before showing them.
 */
public class ShopToast {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * An alias of show, with the same short duration.
     */
    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    /**
     * True while the shop's task table holds a task in the downloading state (1).
     */
    public static boolean hasDownloadingTask(Context context) {
        // Runs a store query on every call, since nothing is cached here.
        return !ShopDataStore.getInstance(context).queryTasksByState(1L).isEmpty();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * True on a connected mobile network of the 2G classes (GPRS, EDGE, CDMA, 1xRTT, iDEN).
     */
    public static boolean is2GNetwork(Context context) {
        // Only these five type codes count. Every other code, including an unknown type, gives
        // false.
        switch (NetworkUtil.getNetworkType(context)) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }
}
