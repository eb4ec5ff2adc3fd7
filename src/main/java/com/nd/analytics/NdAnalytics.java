package com.nd.analytics;

import android.content.Context;

import com.nd.analytics.upload.AppConfig;
import com.nd.analytics.upload.DeviceInfo;

/**
 * 统计SDK对外接口: the client id and the user id that the reports carry.
 */
public class NdAnalytics {

    /**
     * The client id (CUID) of this device, worked out once and then kept in the SDK's settings.
     */
    public static String getCUID(Context context) {
        // Sets the SDK context only when none is set, and never replaces an existing one.
        if (AppConfig.context == null && context != null) {
            AppConfig.context = context.getApplicationContext();
        }
        return DeviceInfo.getCuid();
    }

    /**
     * The user id sent with logins, events and device reports ("Uid").
     */
    public static void setUid(String uid) {
        AppConfig.channel = uid;
    }
}
