/*
 * Detects whether the caller is on the Android main thread by comparing its Looper with the main
 * Looper. ensureNonUiThread throws IllegalStateException there.
 */
package com.nd.hilauncherdev.kitset.util;

import android.os.Looper;

public class ThreadUtils {

    public static void ensureNonUiThread() {
        if (isOnMainThread()) {
            throw new IllegalStateException("ensureNonUiThread: thread check failed");
        }
    }
    
    public static boolean isOnMainThread() {
        Looper looper = Looper.myLooper();

        // equals is called on the main looper, so a thread without a looper gets false rather than
        // an exception.
        return Looper.getMainLooper().equals(looper);
    }
    
}
