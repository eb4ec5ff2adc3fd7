package com.nd.analytics.upload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道: the channel stored in the app's manifest (meta-data "channel").
 */
final class ChannelUtils {
    static final String META_CHANNEL = "channel";

    /** The stored channel, or null when the manifest gives none. */
    static String readStoredValue(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Numeric meta-data such as 1001 is stored as an Integer, so the value is turned into
            // a string rather than read with getString.
            if (info.metaData != null && info.metaData.get(META_CHANNEL) != null) {
                return String.valueOf(info.metaData.get(META_CHANNEL));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
