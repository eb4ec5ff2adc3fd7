/*
 * Fetches the bitmap to show, from cropMode or else the current croppedBitmap. It then waits until
 * ApplyLoadedBitmapTask has applied it on activity.handler, and clears the busy flag.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/*
 * ================================================================
 * 说明 ： 显示选定地墙纸
 * ================================================================
 */
class LoadBitmapTask implements Runnable {
    /** 裁剪Activity */
    final CropWallpaperActivity activity;

    LoadBitmapTask(CropWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Because this task blocks on the latch, it must not run on the thread that handler posts
        // to, or the wait would never end.
        final CountDownLatch latch = new CountDownLatch(1);
        Bitmap b = null;
        if (activity.cropMode != null) {
            b = activity.cropMode.getBitmap(-1, 1024 * 1024);
        } else {
            b = activity.croppedBitmap;
        }
        final Bitmap newBitmap = b;
        activity.handler.post(new ApplyLoadedBitmapTask(this, newBitmap, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            // Busy is cleared even when the wait is interrupted.
            activity.setBusy(false);
        }
    }
}
