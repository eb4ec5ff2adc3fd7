/*
 * Handles the cancel button of the one-click download dialog. It dismisses the dialog, turns the
 * host's one-click download setting off, then asks the downloader to cancel, passing it the host
 * handler.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.wallpaper.swapwallpaper.task.WallpaperDownloader;

/**
 * describe:取消下载
 **/
class SwapDismissListener implements DialogInterface.OnClickListener {

    final SwapWallpaperManager host;

    private final Context context;

    SwapDismissListener(SwapWallpaperManager host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.setOneClickDownloadOn(false);
        WallpaperDownloader.getInstance().cancelDownload(context, host.handler, 0);
    }
}
