/*
 * Finish-button handler that shows the apply progress first. It then hands SaveResultTask to
 * ExecutorUtils.executeCached, so applying the wallpaper and closing the activity happen outside
 * the click itself.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

/*
 * ================================================================
 * 说明  ： 点击完成按钮
 * ================================================================
 */
class SaveClickListener implements View.OnClickListener {
    /** 裁剪Activity */
    final CropWallpaperActivity activity;

    SaveClickListener(CropWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showApplyProgress();
        ExecutorUtils.executeCached(new SaveResultTask(this));
    }
}
