package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/** One DownloadManager2 for the whole app, bound with the application context. */
public class DownloadCenter {

    /**
     * Created lazily under the class lock; the application context is read once, at first use.
     */
    private static DownloadCenter instance;

    private final DownloadManager2 manager;

    private DownloadCenter() {
        manager = new DownloadManager2(AppContextHolder.getContext());
    }

    public static synchronized DownloadCenter getInstance() {
        if (instance == null) {
            instance = new DownloadCenter();
        }
        return instance;
    }

    /** Queues a download; use3g false keeps it to Wi-Fi. */
    public void addTask(BaseDownloadInfo info, boolean use3g) {
        manager.setInfoFlag(info, use3g);
    }

    /** Queues a download as the app's client does; the callback hears the service's answer. */
    public void addTask(BaseDownloadInfo info, ResultCallback callback) {
        manager.addDownload(info, callback);
    }

    /** Holds (false) or releases (true) a task. */
    public void enableTask(String identification, boolean enable) {
        // The flag is inverted: enable true releases the hold.
        manager.setTaskHold(identification, !enable);
    }

    /** Pauses the task (byUser: the user asked; the service treats every request alike). */
    public void pauseTask(String identification, boolean byUser) {
        manager.pauseDownload(identification);
    }

    public void resumeTask(String identification, boolean byUser) {
        // byUser is not passed on.
        manager.resumeDownload(identification);
    }

    /** Stops the task and deletes its partial file and its record. */
    public void cancelTask(String identification, boolean byUser) {
        // byUser is not passed on.
        manager.cancelTask(identification);
    }
}
