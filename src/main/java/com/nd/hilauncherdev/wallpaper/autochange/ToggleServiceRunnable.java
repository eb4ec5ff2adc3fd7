package com.nd.hilauncherdev.wallpaper.autochange;

import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

/**
 * 开启时按当前间隔重新计算下次更换时间并排闹钟，关闭时取消闹钟
 */
class ToggleServiceRunnable implements Runnable {
    final WallpaperSettingActivity activity;
    private final boolean enabled;

    ToggleServiceRunnable(WallpaperSettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (enabled) {
            // The next time is saved before the alarm is updated. When disabling, the stored time
            // is left unchanged.
            AutoChangeData.getInstance().saveNextChangeTime(WallpaperAutoChanger.computeNextChangeTime());
        }
        WallpaperAutoChanger.getInstance().updateAlarm(enabled);
    }
}
