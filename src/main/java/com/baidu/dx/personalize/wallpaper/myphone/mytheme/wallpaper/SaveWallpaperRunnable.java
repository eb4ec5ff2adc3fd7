package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;

/**
 * Applies the wallpaper from path off the UI thread, then posts the finish step.
 */
class SaveWallpaperRunnable implements Runnable {

    final MyPhoneLocalImagePreviewActivity activity;
    private final String path;

    SaveWallpaperRunnable(MyPhoneLocalImagePreviewActivity activity1, String s) {
        activity = activity1;
        path = s;
    }

    public void run() {
        WallpaperFiles.setWallpaperFromPath(activity.context, path);
        activity.handler.post(new SetWallpaperDoneRunnable(this));
    }
}
