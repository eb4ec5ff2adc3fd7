/*
 * Starts WallpaperChangeService with an explicit intent whose integer extra "command" is 4; what
 * that command does is decided by the service.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;

class StartWallpaperChangeRunnable implements Runnable {

    StartWallpaperChangeRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Intent sintent = new Intent(launcher, WallpaperChangeService.class);
        sintent.putExtra("command", 4);
        launcher.startService(sintent);
    }

    final Launcher launcher;
}
