/*
 * Handles the confirm button of the one-click download dialog. It dismisses the dialog, records
 * the wallpaper id on the host, arms a delayed message and starts the download.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.wallpaper.swapwallpaper.task.WallpaperDownloader;

/**
 * describe:确认一键下载，立即下载
 **/
class SwapConfirmListener implements DialogInterface.OnClickListener {

    private final long wallpaperId;

    private final Context context;

    final SwapWallpaperManager host;

    SwapConfirmListener(SwapWallpaperManager host, long wallpaperId, Context context) {
        this.host = host;
        this.wallpaperId = wallpaperId;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.pendingStartTime = wallpaperId;
        // Message 2 reaches the host handler after 9000 ms. This is the same handler that the
        // downloader is given.
        host.handler.sendEmptyMessageDelayed(2, 9 * 1000);
        WallpaperDownloader.getInstance().startDownload(context, host.handler, 0);
    }
}
