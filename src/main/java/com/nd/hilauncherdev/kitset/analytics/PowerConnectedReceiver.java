/*
 * Forwards every broadcast received to AnalyticsTrigger without checking the intent's action, so
 * the trigger's own conditions decide whether anything is recorded.
 */
package com.nd.hilauncherdev.kitset.analytics;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;

public class PowerConnectedReceiver extends HiBroadcastStaticReceiver {
    @Override
    public void handleReceive(Context context, Intent intent) {
        AnalyticsTrigger.triggerAnalytics(context);
    }
}
