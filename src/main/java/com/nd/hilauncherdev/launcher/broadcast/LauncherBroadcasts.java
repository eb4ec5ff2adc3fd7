package com.nd.hilauncherdev.launcher.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts about the launcher's life cycle.
 */
public class LauncherBroadcasts {

    /** The launcher activity started (onStart). */
    public static final String ACTION_LAUNCHER_STARTED = "com.daldato.dxhome.LAUNCHER_STARTED";

    public static void sendStarted(Context launcher) {
        Intent intent = new Intent(ACTION_LAUNCHER_STARTED);
        // Only receivers in this package get the start signal.
        intent.setPackage(launcher.getPackageName());
        launcher.sendBroadcast(intent);
    }
}
