/*
 * Background job, queued by DisableAutoChangeListener, that cancels the change alarm through
 * updateAlarm(false).
 */
package com.nd.hilauncherdev.wallpaper.autochange;

class DisableAlarmTask implements Runnable {
    final DisableAutoChangeListener owner;

    DisableAlarmTask(DisableAutoChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WallpaperAutoChanger.getInstance().updateAlarm(false);
    }
}
