/*
 * Background start-up job. It loads the saved select-all flag, the selected paths and the
 * wallpaper list into the singleton, then builds the PendingIntent for the change service. Last,
 * it schedules or cancels the alarm according to the stored enabled flag.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.app.PendingIntent;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

class InitAndScheduleTask implements Runnable {
    final WallpaperAutoChanger owner;
    InitAndScheduleTask(WallpaperAutoChanger owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.selectAll = AutoChangeData.getInstance().isAllSelected();
        owner.reloadSelection();
        owner.refreshWallpapers(false);

        Intent startIntent = new Intent(AppContextHolder.getContext(), WallpaperChangeService.class);
        startIntent.putExtra("command", 3);
        // The intent is built before updateAlarm so that scheduleAlarm and cancelAlarm reuse it
        // and do not build their own.
        owner.alarmIntent = PendingIntent.getService(AppContextHolder.getContext(), 0, startIntent, PendingIntent.FLAG_IMMUTABLE);

        owner.updateAlarm(WallpaperAutoChanger.getInstance().isAutoChangeEnabled());
    }
}
