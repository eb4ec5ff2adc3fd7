/*
 * Process-wide holder of one DownloadManager2. It is created lazily by getInstance, used to queue
 * tasks and check progress, and torn down by release. After release, the next getInstance builds a
 * fresh manager.
 */
package com.baidu.dx.personalize.common;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;

public class DownloadManagerWrapper {

    private static DownloadManagerWrapper sInstance = null;

    private DownloadManager2 downloadManager;

    private DownloadManagerWrapper(Context context) {
        downloadManager = new DownloadManager2(context);
    }

    /**
     * Lazily creates the single instance from the first context passed in. Later calls ignore
     * their context argument and return the existing instance.
     */
    public static DownloadManagerWrapper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManagerWrapper(context);
        }
        return sInstance;
    }

    public void clearListeners() {
        downloadManager.setCallback(null);
    }

    /**
     * Destroys the manager and clears the static reference, so the next getInstance call creates a
     * new wrapper. Any reference kept to this instance has a null manager afterwards.
     */
    public void release() {
        downloadManager.destroy();
        downloadManager = null;
        sInstance = null;
    }

    public void startDownload(BaseDownloadInfo info) {
        downloadManager.addTask(info);
    }

    /**
     * The answer comes only from the manager's check by id.
     */
    public boolean isDownloading(String id, boolean installed) {
        return downloadManager.isDownloading(id);
    }
}
