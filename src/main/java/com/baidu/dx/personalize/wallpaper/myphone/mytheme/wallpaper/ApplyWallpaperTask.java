/*
 * Sets the wallpaper from a file path, then hands control back by posting ApplySuccessRunnable to
 * the preview activity's handler.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;

class ApplyWallpaperTask implements Runnable {

    final MyPhoneOnlineImagePreviewActivity activity;

    private final String path;

    ApplyWallpaperTask(MyPhoneOnlineImagePreviewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        WallpaperFiles.setWallpaperFromPath(activity.context,
                path);
        // The success step is posted rather than run here, so its toast and progress changes
        // happen on the handler's thread.
        activity.handler.post(new ApplySuccessRunnable(this));
    }
}
