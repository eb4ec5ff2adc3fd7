/*
 * Receives broadcasts through HiBroadcastStaticReceiver; its handler returns without reading the
 * context or the intent.
 */
package com.nd.hilauncherdev.kitset.analytics;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;

public class NetworkChangeReceiver extends HiBroadcastStaticReceiver {
    @Override
    public void handleReceive(Context context, Intent intent) {
    }
}
