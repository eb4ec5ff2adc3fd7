package com.nd.hilauncherdev.kitset.systemtoggler;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.SystemUtil;

/**
 * GPS 切换广播之后的复查: 状态没变 (系统不接受广播切换) 时打开位置设置页
 */
class GpsToggleTask implements Runnable {

    private final Context context;
    private final boolean wasOn;

    GpsToggleTask(Context context, boolean wasOn) {
        this.context = context;
        this.wasOn = wasOn;
    }

    @Override
    public void run() {
        // Runs after the toggle broadcast. If GPS is still in its old state, the broadcast did not
        // take, and the user is sent to the location settings.
        if (SystemToggler.isGpsEnabled(context) == wasOn) {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            SystemUtil.startActivitySafely(context, intent);
        }
    }
}
