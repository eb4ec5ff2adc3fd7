/*
 * UI-thread step posted by LoadItemsTask. It gives the rebuilt wallpaper list to the adapter and
 * refreshes the selected-count text.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

class PostRefreshTask implements Runnable {
    final LoadItemsTask loadTask;
    PostRefreshTask(LoadItemsTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.activity.adapter.setItems(loadTask.activity.getWallpapers());
        loadTask.activity.updateChoosedInfo();
    }
}
