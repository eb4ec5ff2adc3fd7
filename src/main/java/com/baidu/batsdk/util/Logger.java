package com.baidu.batsdk.util;

import android.util.Log;

/**
 * Log lines of the crash SDK.
 */
public final class Logger {
    /**
     * One tag for all SDK lines, so they can be filtered in logcat.
     */
    private static final String TAG = "BatSDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
