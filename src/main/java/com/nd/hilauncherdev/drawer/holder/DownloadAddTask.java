/*
 * Adds one download record to the manager's shared download manager, run on an executor so the
 * caller's thread does not wait.
 */
package com.nd.hilauncherdev.drawer.holder;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class DownloadAddTask implements Runnable {

    private final BaseDownloadInfo info;
    final AppUpgradeManager manager;

    DownloadAddTask(AppUpgradeManager appupdatemanager, BaseDownloadInfo basedownloadinfo) {
        manager = appupdatemanager;
        info = basedownloadinfo;
    }

    @Override
    public void run() {
        // Uses the manager's package-visible downloadManager field directly.
        manager.downloadManager.addDownload(info);
    }
}
