/*
 * Reacts to time, date and battery broadcasts: a time or date change reruns the preset app
 * components' launcher-ready step and then the automatic theme-series switch, while a battery
 * change reruns only the theme switch.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class DynamicIconRefreshReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    DynamicIconRefreshReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("DynamicIconRefreshReceiver", "DynamicIconRefreshReceiver.onReceive");
        // Time and date changes share this branch; DynamicIconRefreshReceiver tells the three
        // registered actions apart itself.
        if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
            com.nd.hilauncherdev.app.PresetAppComponents.getInstance().onLauncherReady(owner.launcher);
            com.nd.hilauncherdev.theme.ThemeApplier.autoSwitchThemeSeries(owner.launcher, owner.launcher.handler);
        } else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            com.nd.hilauncherdev.theme.ThemeApplier.autoSwitchThemeSeries(owner.launcher, owner.launcher.handler);
        }
    }
}
