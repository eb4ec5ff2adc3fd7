/*
 * Passes the scroller's suggested wallpaper size to WallpaperManager on its own thread and logs
 * the values.
 */
package com.nd.hilauncherdev.launcher.support;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.Log;

class WallpaperSizeThread extends Thread {

    private final Context context;
    final WallpaperScroller scroller;

    WallpaperSizeThread(WallpaperScroller wallpaperScroller, String name, Context context) {
        super(name);
        this.scroller = wallpaperScroller;
        this.context = context;
    }

    @Override
    public void run() {
		WallpaperManager wallapaperMan = WallpaperManager.getInstance(context);
        // Reads the scroller's fields when run, so values written before start() are the ones
        // used.
        wallapaperMan.suggestDesiredDimensions(scroller.suggestedWidth, scroller.suggestedHeight);
        Log.e("mWallpaperWidth : mWallpaperHeight",
                scroller.suggestedWidth + ":" + scroller.suggestedHeight);
    }
}
