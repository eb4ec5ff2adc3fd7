/*
 * Stand-in for the outside push service's client (the real one connects to a vendor push server
 * that no registry serves). It registers nothing and delivers no messages: the launcher's callback
 * is kept but never called, and the start listener does no work on start.
 */
package com.nd.hilauncherdev.push;

import android.content.Context;

import com.nd.hilauncherdev.launcher.support.LauncherStartListener;

public final class PushManager {

    private static final PushManager instance = new PushManager();

    private PushCallback callback;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /** Keeps the callback that would receive messages; the stand-in never delivers any. */
    public void setCallback(PushCallback callback) {
        this.callback = callback;
    }

    /** The listener the launcher adds to its start notifier: with no push service there is nothing to register. */
    public static LauncherStartListener getStartListener() {
        return new LauncherStartListener() {
            @Override
            public int getType() {
                return 0;
            }

            @Override
            public void onLauncherStart(Context context) {
            }
        };
    }
}
