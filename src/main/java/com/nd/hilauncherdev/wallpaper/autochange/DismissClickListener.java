package com.nd.hilauncherdev.wallpaper.autochange;

import android.view.View;

/**
 * 间隔选择框的取消按钮
 */
class DismissClickListener implements View.OnClickListener {
    final WallpaperSettingActivity activity;

    DismissClickListener(WallpaperSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog may not exist yet, so there is nothing to dismiss.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
