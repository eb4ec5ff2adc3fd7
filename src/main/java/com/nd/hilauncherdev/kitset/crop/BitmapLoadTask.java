/*
 * Worker-thread step that gets the bitmap to show, either by cropping pendingRegion (arguments -1
 * and 1048576) or by reusing displayBitmap, then posts BitmapApplyTask to the handler and blocks
 * until it has run.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapLoadTask implements Runnable {
    final CropImageActivity activity;

    BitmapLoadTask(CropImageActivity cropimageactivity) {
        activity = cropimageactivity;
    }

    @Override
    public void run() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Bitmap bitmap = null;
        if (activity.pendingRegion != null) {
            bitmap = activity.pendingRegion.getCroppedBitmap(-1, 1048576);
        } else {
            bitmap = activity.displayBitmap;
        }
        activity.handler.post(new BitmapApplyTask(this, bitmap, countDownLatch));
        try {
            countDownLatch.await();
        } catch (InterruptedException interruptedexception) {
            throw new RuntimeException(interruptedexception);
        } finally {
            // Clears the rotating flag even when the wait is interrupted, so rotate and confirm
            // clicks are accepted again.
            activity.setRotating(false);
        }
    }
}
