package com.nd.hilauncherdev.drawer.apphide;

/**
 * Remembers where the hide-apps flow was started from and whether a hide refresh is pending.
 */
public class AppHideHelper {

    /**
     * Package-private; set through setFrom when start runs.
     */
    static String from;

    static boolean hidePending;

    public static void setFrom(String from) {
        AppHideHelper.from = from;
    }

    public static void setHidePending(boolean pending) {
        hidePending = pending;
    }
}
