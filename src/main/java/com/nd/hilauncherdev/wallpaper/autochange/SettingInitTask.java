package com.nd.hilauncherdev.wallpaper.autochange;

/**
 * 后台载入壁纸与选择状态，再在界面线程刷新“更换范围”摘要
 */
class SettingInitTask implements Runnable {
    final WallpaperSettingActivity activity;

    SettingInitTask(WallpaperSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loading runs here. The summary is refreshed afterwards on the UI thread, because views
        // may only be touched there.
        WallpaperAutoChanger.getInstance().init();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateRangeSummary();
            }
        });
    }
}
