/*
 * Click handler that switches the crop screen to rolling wallpaper by reloading the image with
 * true. When rolling is already on the click does nothing, so it never switches back.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.view.View;

/*
 * ================================================================
 * 说明  ： 墙纸的滚动功能
 * ================================================================
 */
class RollingClickListener implements View.OnClickListener {
    /** 裁剪Activity */
    final CropWallpaperActivity activity;
    RollingClickListener(CropWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // toggle
        if (!activity.isRolling) {
            // rolling
            activity.reloadImage(true);
        }
    }
}
