/*
 * Runs on the activity handler after LoadBitmapTask has fetched a bitmap. It swaps that bitmap
 * into the crop view, centres the unzoomed image, and releases the latch the loader waits on.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/*
 * ================================================================
 * 说明 ： 显示选定地墙纸
 * ================================================================
 */
class ApplyLoadedBitmapTask implements Runnable {
    /** 最终显示的图片 */
    private final Bitmap bitmap;
    /** 裁剪是否准备就绪 */
    private final CountDownLatch latch;
    /** 墙纸的加载 LoadBitmapTask */
    final LoadBitmapTask loader;

    ApplyLoadedBitmapTask(LoadBitmapTask loader, Bitmap bitmap, CountDownLatch latch) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        // Swaps only for a new, non-null bitmap. The view gets the new one before the old one is
        // recycled.
        if (bitmap != loader.activity.croppedBitmap && bitmap != null) {
            loader.activity.cropImageView.setImageBitmap(bitmap, true);
            // 回收原来的bitmap
            loader.activity.croppedBitmap.recycle();
            loader.activity.croppedBitmap = bitmap;
        }
        // The latch is counted down whether or not a swap happened, so the waiting loader always
        // resumes.
        if (loader.activity.cropImageView.getScale() == 1F) {
            // 居中显示
            loader.activity.cropImageView.center(true, true);
        }
        // 告知完成
        latch.countDown();
    }
}
