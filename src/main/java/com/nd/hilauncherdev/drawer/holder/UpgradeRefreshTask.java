/*
 * Background lookup that the manager's constructor schedules once, so the first query to the
 * download manager runs off the caller's thread.
 */
package com.nd.hilauncherdev.drawer.holder;

class UpgradeRefreshTask implements Runnable {

    final AppUpgradeManager manager;

    UpgradeRefreshTask(AppUpgradeManager appupdatemanager) {
        manager = appupdatemanager;
    }

    @Override
    public void run() {
        // Looks up the empty key only to make the download manager run once; the result is not
        // used.
        manager.downloadManager.getDownloadInfo("");
    }
}
