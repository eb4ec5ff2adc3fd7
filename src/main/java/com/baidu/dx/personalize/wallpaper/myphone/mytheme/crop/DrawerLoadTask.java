package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.graphics.Bitmap;

/*
 * ================================================================
 * 说明  ： 抽屉背景的图片加载: 在后台取图片(有 overlayState 时由它给出), 再交给界面线程显示并居中
 * ================================================================
 */
class DrawerLoadTask implements Runnable {
    final CropDrawerBackgroundActivity activity;
    /** 后台取到的图片; 取到后本任务再交给界面线程执行一次 */
    private Bitmap bitmap;
    private boolean loaded = false;

    DrawerLoadTask(CropDrawerBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // There are two passes: the first fetches the bitmap off the main thread, then posts this
        // same task so the second pass runs on the handler's thread.
        if (!loaded) {
            activity.loading = true;
            bitmap = activity.overlayState != null ? activity.overlayState.getBitmap(-1, 1024 * 1024) : activity.croppedBitmap;
            loaded = true;
            activity.handler.post(this);
            return;
        }
        // When the same bitmap comes back, nothing is swapped or recycled. Otherwise the old one
        // is recycled only after the view shows the new one.
        if (bitmap != null && bitmap != activity.croppedBitmap) {
            activity.cropView.setImageBitmap(bitmap, true);
            activity.croppedBitmap.recycle();
            activity.croppedBitmap = bitmap;
        }
        // Recentres only when the user has not zoomed.
        if (activity.cropView.getScale() == 1F) {
            activity.cropView.center(true, true);
        }
        // loading stays true from the first pass until here.
        activity.loading = false;
    }
}
