/*
 * Background job that stores an empty selected-path string, so the saved selection matches the
 * in-memory list that clearSelection has just emptied.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

class ClearSelectionTask implements Runnable {
    final WallpaperAutoChanger owner;
    ClearSelectionTask(WallpaperAutoChanger owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AutoChangeData.getInstance().setSelectedPaths("");
    }
}
