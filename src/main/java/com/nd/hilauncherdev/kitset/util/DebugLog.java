package com.nd.hilauncherdev.kitset.util;

public class DebugLog {

    /**
     * The message is dropped, so calls are no-ops kept only at their call sites.
     */
    public static void log(String msg) {
        // Logging is disabled.
    }

}
