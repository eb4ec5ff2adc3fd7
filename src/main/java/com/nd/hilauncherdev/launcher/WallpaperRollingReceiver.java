/*
 * Marks a wallpaper edit as in progress by clearing owner.wallpaperIdle, even when there are no
 * extras; with extras it also records isWallpaperRolling (true by default) and calls
 * setCurrentScreen(300).
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class WallpaperRollingReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    WallpaperRollingReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // WallpaperResetReceiver reads this flag on the next system wallpaper change.
        owner.wallpaperIdle = false;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            owner.wallpaperRollingEnabled = bundle.getBoolean("isWallpaperRolling", true);
            owner.launcher.setCurrentScreen(300);
        }
    }
}
