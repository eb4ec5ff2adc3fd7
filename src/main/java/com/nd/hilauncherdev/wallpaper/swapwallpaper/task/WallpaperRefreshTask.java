/*
 * A Runnable that only sends an empty result for its position through the downloader and handler,
 * touching no stored wallpapers and not the loading flag.
 */
package com.nd.hilauncherdev.wallpaper.swapwallpaper.task;

import android.content.Context;
import android.os.Handler;

class WallpaperRefreshTask implements Runnable {

    final WallpaperDownloader manager;
    private final Context context;
    private final Handler handler;
    private final int position;

    WallpaperRefreshTask(WallpaperDownloader manager, Context context, Handler handler, int position){
        this.manager = manager;
        this.context = context;
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void run() {
        manager.sendEmptyResult(context, handler, position);
    }
}
