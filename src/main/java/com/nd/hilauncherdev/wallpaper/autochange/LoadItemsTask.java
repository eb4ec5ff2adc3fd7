/*
 * Background job that rebuilds the wallpaper list with selected items first, then posts
 * PostRefreshTask so the adapter is updated on the UI thread.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

class LoadItemsTask implements Runnable {
    final SelectWallpaperActivity activity;
    LoadItemsTask(SelectWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WallpaperAutoChanger.getInstance().refreshWallpapers(true);
        activity.gridView.post(new PostRefreshTask(this));
    }
}
