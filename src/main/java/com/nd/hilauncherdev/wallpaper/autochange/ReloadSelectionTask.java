/*
 * Background job that discards in-memory selection edits by reading the select-all flag and the
 * selected paths back from AutoChangeData.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

class ReloadSelectionTask implements Runnable {
    final WallpaperAutoChanger owner;

    ReloadSelectionTask(WallpaperAutoChanger owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.selectAll = AutoChangeData.getInstance().isAllSelected();
        owner.reloadSelection();
    }
}
