package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.view.View;

/*
 * ================================================================
 * 说明  ： 点击退出按钮
 * ================================================================
 */
class CancelClickListener implements View.OnClickListener {
    /** 裁剪Activity */
    final CropWallpaperActivity activity;

    CancelClickListener(CropWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes without setting a result, so the caller gets whatever result was already set.
        activity.finish();
    }
}
