package com.nd.analytics.upload;

import android.util.Log;

/**
 * 日志: the SDK's own log lines, written only in debug mode.
 */
final class Logger {
    private static boolean enabled;

    static void init() {
        // This is read once. A later change to debugMode takes effect only after another init, and
        // nothing logs before the first one.
        enabled = AppConfig.debugMode;
    }

    static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
