/*
 * Sets the wallpaper from a file path and deletes the crop activity's temporary wallpaper. It then
 * broadcasts FINISH_CHANGE and stops the owning service, running on WallpaperChangeService's
 * cached executor.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Intent;

import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.kitset.util.KitUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

class CropWallpaperTask implements Runnable {
    final WallpaperChangeService service;
    private final String path;

    CropWallpaperTask(WallpaperChangeService service, String path) {
        this.service = service;
        this.path = path;
    }

    public void run() {
        KitUtil.setWallpaper(LauncherApp.getContext(), this.path);
        CropImageActivity.deleteTempWallpaper(LauncherApp.getContext());
        Intent intent = new Intent("com.nd.hilauncherdev.wallpaper.WallpaperChangeService.FINISH_CHANGE");
        LauncherApp.getContext().sendBroadcast(intent);

        // The service's onDestroy calls System.exit, so stopping it must stay the final step after
        // the wallpaper and broadcast are done.
        this.service.stopSelf();
    }
}
