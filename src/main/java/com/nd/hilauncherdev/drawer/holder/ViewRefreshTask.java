/*
 * Runnable posted to the UI thread by removeLauncherItem to redraw the folder view after items
 * were removed from its contents.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.view.View;

class ViewRefreshTask implements Runnable {

    private final View updateFolderView;
    final AppUpgradeManager manager;

    ViewRefreshTask(AppUpgradeManager appupdatemanager, View view) {
        manager = appupdatemanager;
        updateFolderView = view;
    }

    @Override
    public void run() {
        // Only schedules a redraw. It does not re-read the folder's data.
        updateFolderView.postInvalidate();
    }
}
