/*
 * Performs one automatic wallpaper change. It records the next change time and swaps the wallpaper
 * now. It then either updates the alarm or, when no wallpapers are selected, calls the service's
 * cancelAutoChange.
 */
package com.nd.hilauncherdev.wallpaper;

import com.nd.hilauncherdev.wallpaper.autochange.WallpaperAutoChanger;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

class AutoChangeTask implements Runnable {
    final WallpaperChangeService service;

    AutoChangeTask(WallpaperChangeService wallpaperChangeService) {
        this.service = wallpaperChangeService;
    }

    public void run() {
        // The next time is saved before the change, so it is stored even if changeWallpaperNow
        // throws.
        AutoChangeData.getInstance().saveNextChangeTime(WallpaperAutoChanger.computeNextChangeTime());
        WallpaperAutoChanger.getInstance().changeWallpaperNow();
        // 没有选中的壁纸时关闭自动更换
        if (WallpaperAutoChanger.getInstance().getSelectedCount() != 0) {
            WallpaperAutoChanger.getInstance().updateAlarm(WallpaperAutoChanger.getInstance().isAutoChangeEnabled());
        } else {
            this.service.cancelAutoChange();
        }
    }
}
