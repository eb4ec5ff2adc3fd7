/*
 * Runnable posted by DownloadButtonClickListener. Off the UI thread, it builds a download record
 * from the item's task with DownloadInfoFactory and adds it to the tab's download connection.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.webconnect.downloadmanage.util.DownloadInfoFactory;

class StartDownloadTask implements Runnable {
    final DownloadButtonClickListener listener;

    StartDownloadTask(DownloadButtonClickListener l) {
        this.listener = l;
    }

    public void run() {
        listener.tab.downloadConnection.addTask(DownloadInfoFactory.create(listener.item.getTask()));
    }
}
