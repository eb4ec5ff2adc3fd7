package com.nd.hilauncherdev.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the receivers declared in the manifest: a broadcast without an intent is dropped,
 * any other one goes to handleReceive.
 */
public abstract class HiBroadcastStaticReceiver extends BroadcastReceiver {

    /**
     * Final, so no subclass can skip the null check. Subclasses override handleReceive instead.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        handleReceive(context, intent);
    }

    /**
     * Always gets a non-null intent.
     */
    public abstract void handleReceive(Context context, Intent intent);
}
