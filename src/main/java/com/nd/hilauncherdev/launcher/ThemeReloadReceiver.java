/*
 * On a theme-reload broadcast, posts a ThemeReloadTask to the launcher's handler, so the theme is
 * reapplied later on that handler's thread instead of inside onReceive.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class ThemeReloadReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    ThemeReloadReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            owner.launcher.handler.post(new ThemeReloadTask(this));
        }
    }
}
