package com.nd.hilauncherdev.webapp.data;

/**
 * Every call site can stay as it is, because log has no effect at all.
 */
public class LogHelper {
    public static void log(String str) {
        // Logging is disabled; this does nothing.
    }
}
