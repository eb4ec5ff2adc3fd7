/*
 * Stand-in for the outside push service's helpers. The stand-in push client holds no
 * subscription, so unsubscribing only drops the callback the launcher set.
 */
package com.nd.hilauncherdev.push;

public final class PushUtils {

    private PushUtils() {
    }

    /** Ends the push subscription (called once when upgrading from an old version). */
    public static void unsubscribe() {
        PushManager.getInstance().setCallback(null);
    }
}
