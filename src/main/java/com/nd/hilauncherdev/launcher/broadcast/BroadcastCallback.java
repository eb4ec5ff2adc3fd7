package com.nd.hilauncherdev.launcher.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * A listener of broadcasts registered through BroadcastRegistry.
 */
public interface BroadcastCallback {

    /**
     * Runs on the main thread, like every receiver registered without a handler.
     */
    void onReceive(Context context, Intent intent);
}
