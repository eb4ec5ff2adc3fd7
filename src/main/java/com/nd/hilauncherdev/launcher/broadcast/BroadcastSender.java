package com.nd.hilauncherdev.launcher.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the launcher's widgets when the desktop becomes visible or hidden (drawer, menus).
 */
public class BroadcastSender {

    public static final String ACTION_WORKSPACE_SHOWN = "com.daldato.dxhome.WORKSPACE_SHOWN";

    public static final String ACTION_WORKSPACE_HIDDEN = "com.daldato.dxhome.WORKSPACE_HIDDEN";

    public static void sendShownBroadcast(Context context) {
        send(context, ACTION_WORKSPACE_SHOWN);
    }

    public static void sendHiddenBroadcast(Context context) {
        send(context, ACTION_WORKSPACE_HIDDEN);
    }

    private static void send(Context context, String action) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers inside this launcher's own package, so other
        // applications never get the workspace shown or hidden actions.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
