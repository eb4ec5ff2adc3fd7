/*
 * Runnable wrapper that saves the given bitmap as the temporary wallpaper on whichever thread runs
 * it.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
    final CropImageActivity activity;
    private final Bitmap bitmap;

    SetBitmapRunnable(CropImageActivity cropimageactivity, Bitmap bitmap1) {
        activity = cropimageactivity;
        bitmap  = bitmap1;
    }

    @Override
    public void run() {
        activity.saveTempWallpaper(bitmap);
    }
}
