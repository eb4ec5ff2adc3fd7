/*
 * Click handler that rotates the image through the activity only while the activity is not busy.
 * Clicks during a busy period are dropped and logged, not queued.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.util.Log;
import android.view.View;

/*
 * ================================================================
 * 说明  ： 墙纸的旋转功能
 * ================================================================
 */
class RotateClickListener implements View.OnClickListener {

    /** 裁剪Activity */
    final CropWallpaperActivity activity;

    RotateClickListener(CropWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isBusy()) {
            // 旋转图片
            activity.rotateImage(true);
        } else {
            Log.d("@@", "被忽略的旋转操作");
        }
    }
}
