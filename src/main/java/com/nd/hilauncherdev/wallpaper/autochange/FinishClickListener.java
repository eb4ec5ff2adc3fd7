package com.nd.hilauncherdev.wallpaper.autochange;

import android.view.View;

/**
 * 标题栏返回：关闭设置页
 */
class FinishClickListener implements View.OnClickListener {
    final WallpaperSettingActivity activity;

    FinishClickListener(WallpaperSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only closes the screen. Nothing is saved here.
        activity.finish();
    }
}
