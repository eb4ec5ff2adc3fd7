/*
 * Applies the image at the given path as the wallpaper through WallpaperFiles. It then posts
 * SetWallpaperDoneRunnable to the activity's handler, so the follow-up UI work runs on that
 * handler's thread.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;

class SaveWallpaperRunnable implements Runnable {

    final MyPhoneLocalImagePreviewActivity activity;
    private final String path;

    SaveWallpaperRunnable(MyPhoneLocalImagePreviewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void run() {
        WallpaperFiles.setWallpaperFromPath(activity.context, path);
        activity.handler.post(new SetWallpaperDoneRunnable(this));
    }
}
