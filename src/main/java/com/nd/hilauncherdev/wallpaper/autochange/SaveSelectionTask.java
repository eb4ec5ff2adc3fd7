/*
 * Background job that first schedules or cancels the alarm from the stored enabled flag. It then
 * saves the selection as one comma-joined path string, plus the select-all flag.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import java.util.List;

import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

class SaveSelectionTask implements Runnable {
    final WallpaperAutoChanger owner;
    SaveSelectionTask(WallpaperAutoChanger owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateAlarm(owner.isAutoChangeEnabled());
        StringBuilder pathsBuilder = new StringBuilder("");
        if (owner.selectedPaths.size() > 0) {
            for (String temp : (List<String>) owner.selectedPaths) {
                pathsBuilder.append(temp).append(",");
            }
        }
        // This drops the trailing separator: for paths a and b the builder holds a,b, and stores
        // a,b. An empty list stores an empty string.
        if (pathsBuilder.length() > 0) {
            pathsBuilder.deleteCharAt(pathsBuilder.length() - 1);
        }
        AutoChangeData.getInstance().setSelectedPaths(pathsBuilder.toString());
        AutoChangeData.getInstance().setAllSelected(owner.selectAll);
    }
}
