package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.graphics.Bitmap;

/*
 * ================================================================
 * 说明  ： 把当前墙纸存入缓存目录(current_wallpaper_temp.jpg), 下次编辑当前墙纸时直接读取
 * ================================================================
 */
class CacheWallpaperTask implements Runnable {
    /** 裁剪Activity */
    final CropWallpaperActivity activity;
    /** 当前墙纸 */
    private final Bitmap bitmap;

    CacheWallpaperTask(CropWallpaperActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The bitmap is held until run, so it must not be recycled before the save has used it.
        activity.saveTempBitmap(bitmap);
    }
}
