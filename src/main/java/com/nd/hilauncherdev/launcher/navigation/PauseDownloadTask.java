/*
 * Runnable posted by DownloadButtonClickListener that asks the tab's download connection to pause
 * the item's download, keyed by getAppName.
 */
package com.nd.hilauncherdev.launcher.navigation;

class PauseDownloadTask implements Runnable{
    final DownloadButtonClickListener listener;

    PauseDownloadTask(DownloadButtonClickListener l) {
        this.listener = l;
    }

    public void run() {
        listener.tab.downloadConnection.pauseDownload(listener.item.getAppName());
    }
}
