package com.baidu.batsdk;

import android.content.Context;

/**
 * 全局配置 of the crash SDK.
 */
public class AppConfig {
    private static final String UPLOAD_URL = "http://crash.batsdk.example/batsdk/upload";
    private static final String SYNC_URL = "http://crash.batsdk.example/batsdk/sync";

    /**
     * Set by BatSDK.init to the application context; empty until then.
     */
    public static Context context;
    public static String appKey = "";
    /** Crash files go over Wi-Fi only. */
    public static boolean uploadCrashOnlyWifi = false;
    /** A picture of the screen goes with each crash report. */
    public static boolean collectScreenshot = false;

    /**
     * The key is appended as it stands; before init it is blank.
     */
    public static String getUploadUrl() {
        return UPLOAD_URL + "?appkey=" + appKey;
    }

    public static String getSyncUrl() {
        return SYNC_URL + "?appkey=" + appKey;
    }
}
