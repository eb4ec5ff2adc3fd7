/*
 * Background start-up job that does the same loading as InitAndScheduleTask but does not touch the
 * alarm. It reads the stored flags, reloads the selected paths, rebuilds the wallpaper list and
 * prepares the service PendingIntent.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.app.PendingIntent;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

/**
 * 初始化任务
 */
class InitTask implements Runnable {
    final WallpaperAutoChanger owner;
    InitTask(WallpaperAutoChanger owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.selectAll = AutoChangeData.getInstance().isAllSelected();
        owner.reloadSelection();
        // Passing false keeps the list in load order, while LoadItemsTask passes true to move
        // selected items to the front.
        owner.refreshWallpapers(false);

        Intent startIntent = new Intent(AppContextHolder.getContext(), WallpaperChangeService.class);
        startIntent.putExtra("command", 3);
        owner.alarmIntent = PendingIntent.getService(AppContextHolder.getContext(), 0, startIntent, PendingIntent.FLAG_IMMUTABLE);

    }
}
