/*
 * Runnable that, when run, passes its bitmap to the crop activity's recycleBitmap method. It holds
 * only the activity and bitmap references and does no other work with either.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.graphics.Bitmap;

/*
 * ================================================================
 * 说明  ： 使用该图片作为墙纸
 * ================================================================
 */
class ApplyBitmapTask implements Runnable {
    /** 裁剪Activity */
    final CropWallpaperActivity activity;
    /** 最终使用的墙纸图片 */
    private final Bitmap bitmap;

    ApplyBitmapTask(CropWallpaperActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.recycleBitmap(bitmap);
    }
}
