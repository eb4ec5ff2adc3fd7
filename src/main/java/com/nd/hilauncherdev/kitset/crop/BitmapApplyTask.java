/*
 * Runs on the activity's handler to swap a newly produced bitmap into the crop view, then releases
 * the load task that waits on the latch.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapApplyTask implements Runnable {

    private final Bitmap bitmap;
    private final CountDownLatch latch;
    final BitmapLoadTask task;

    BitmapApplyTask(BitmapLoadTask loadtask, Bitmap bitmap1, CountDownLatch countdownlatch) {
        task = loadtask;
        bitmap = bitmap1;
        latch = countdownlatch;
    }

    @Override
    public void run() {
        // Only a new, non-null bitmap is swapped in, and the old one is recycled after the view
        // has been given its replacement.
        if (bitmap != task.activity.displayBitmap && bitmap != null) {
            task.activity.cropView.setBitmapResetBase(bitmap, true);
            task.activity.displayBitmap.recycle();
            task.activity.displayBitmap = bitmap;
        }

        if (task.activity.cropView.getScale() == 1.0f) {
            task.activity.cropView.center(true, true);
        }
        latch.countDown();
    }
}
