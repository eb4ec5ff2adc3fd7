/*
 * Runnable that, when run, builds a DownloadWorker from the given task's request and executes it;
 * the executor passed in is kept in the manager field.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import com.nd.hilauncherdev.framework.network.DownloadWorker;

class DownloadStarter implements Runnable {

    final DownloadExecutor manager;
    private final BaseDownloadInfo downloadInfo;

    DownloadStarter(DownloadExecutor executor, BaseDownloadInfo downloadInfo) {
        this.manager = executor;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        new DownloadWorker(downloadInfo.request).execute();
    }
};
