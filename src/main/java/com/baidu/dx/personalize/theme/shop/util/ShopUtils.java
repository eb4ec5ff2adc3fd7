package com.baidu.dx.personalize.theme.shop.util;

import android.content.Context;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.daldato.dxhome.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;

/**
 * The shop's application context and the check made before a download starts.
 */
public class ShopUtils {

    public static Context getApplicationContext() {
        return ThemeShopUtils.getAppContext();
    }

    /**
     * True (after a toast) when no SD card is there to download to, so the caller stops.
     */
    public static boolean isDownloadBlocked() {
        // Only the SD card is checked here, not the network.
        if (DeviceUtil.isSdCardAvailable()) {
            return false;
        }
        // A Toast needs a thread with a Looper, so this check belongs on the main thread.
        ShopToast.show(getApplicationContext(), R.string.hint_sdcard_unavailable_msg);
        return true;
    }

    /**
     * The three methods below are aliases. Each runs the same SD card check and toast, and true
     * means the caller stops.
     */
    public static boolean isDownloadDisabled() {
        return isDownloadBlocked();
    }

    public static boolean shouldSkipDownload() {
        return isDownloadBlocked();
    }

    public static boolean showNetworkRemindDialog() {
        return isDownloadBlocked();
    }
}
