package com.nd.hilauncherdev.wallpaper.autochange;

/**
 * Runs on the UI thread after LoadItemsTask has swapped in the new items.
 */
class PostRefreshTask implements Runnable {
    final LoadItemsTask loadTask;
    PostRefreshTask(LoadItemsTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.activity.gridAdapter.setItems(loadTask.activity.buildItemList());
        loadTask.activity.updateSelectionState();
    }
}
