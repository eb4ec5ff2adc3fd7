/*
 * Refreshes the launcher animations through LauncherAnimationHelp.refreshAnimations on every
 * live-wallpaper broadcast, whatever the intent holds.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class LiveWallpaperReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    LiveWallpaperReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LauncherAnimationHelp.refreshAnimations();
    }
}
