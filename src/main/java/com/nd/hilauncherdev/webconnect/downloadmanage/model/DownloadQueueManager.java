/*
 * Process-wide download queue kept in two static vectors, active entries and pending entries, with
 * most methods locking the class. Lookups wrap an identification in a new BaseDownloadInfo and
 * search with indexOf, contains or remove, so matching goes through BaseDownloadInfo.equals.
 * enqueue makes an info active, tryStart and applyNetworkFlag decide whether to start or re-flag
 * one, and pollPending hands out the first pending entry that canStart accepts. canStart refuses
 * while any entry is active, so pending entries start one at a time; 3G-allowed entries need any
 * network, the rest Wi-Fi.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;

import java.util.Vector;

public class DownloadQueueManager {

    private static final Vector activeTasks = new Vector();
    private static final Vector pendingTasks = new Vector();

    /**
     * Time in ms of the last successful enqueue; while it is 0 the one-second throttle is off.
     */
    private static long lastStartTime = 0L;

    public static synchronized boolean addActive(BaseDownloadInfo downloadInfo) {
        if (!activeTasks.contains(downloadInfo)) {
            activeTasks.add(downloadInfo);

            return true;
        }

        return false;
    }

    /**
     * Returns true when applyNetworkFlag finds the info already queued or when it is started here;
     * returns false only if an entry with its identification shows up after prepare and save.
     */
    static synchronized boolean tryStart(
            Context context, BaseDownloadInfo downloadInfo, boolean use3g) {

        // Already queued: only the network flag was updated
        if (applyNetworkFlag(context, downloadInfo, use3g)) {
            return true;
        }

        downloadInfo.prepare();
        downloadInfo.setUse3g(use3g);
        downloadInfo.save(context);

        boolean hasTask = hasTask(downloadInfo.getIdentification());
        if (!hasTask) {
            downloadInfo.start(context);

            return true;
        }


        return false;
    }

    public static synchronized boolean enqueue(Context context, BaseDownloadInfo downloadInfo) {
        if (downloadInfo == null)
            return false;

        // Example: one entry active, last start at 10,000 ms, now 10,600 ms gives 600 < 1000, so
        // the call returns false; at 11,200 ms it goes on. With nothing active there is no
        // throttle.
        long oldLastStartTime = lastStartTime;
        long currentTimeMillis = System.currentTimeMillis();

        if (activeTasks.size() >= 1) {
            // Ignore a new start within one second of the previous one
            if ((oldLastStartTime != 0L) &&
                    (currentTimeMillis - oldLastStartTime < 1000L)) {
                return false;
            }
            // The newest active entry gets resumeTask, which clears its paused flag and calls
            // pause on it.
            resumeTask(((BaseDownloadInfo) activeTasks.get(activeTasks.size() - 1)).getIdentification());
        }

        if (addActive(downloadInfo)) {
            // lastStartTime moves only on a real addition, so a duplicate neither sets state nor
            // restarts the throttle.
            lastStartTime = currentTimeMillis;

            downloadInfo.setState(downloadInfo.getDownloadingState());

            return true;
        }

        return false;
    }

    /**
     * True when already queued: an active entry whose flag differs is updated and networks are
     * re-checked, while a pending entry is removed, flagged and started without asking canStart.
     * False for null input or no queued entry.
     */
    public static synchronized boolean applyNetworkFlag(
            Context context, BaseDownloadInfo downloadInfo, boolean use3g) {

        if ((downloadInfo == null) || (downloadInfo.getIdentification() == null)) {
            return false;
        }

        BaseDownloadInfo tempInfo = new BaseDownloadInfo(downloadInfo.getIdentification());

        int indexInActive = activeTasks.indexOf(tempInfo);
        if (indexInActive != -1) {
            BaseDownloadInfo activeInfo = (BaseDownloadInfo) activeTasks.get(indexInActive);
            if ((activeInfo != null) && (activeInfo.isUse3g() != use3g)) {
                activeInfo.setUse3g(use3g);
                refreshNetworkTasks(context);
            }

            return true;
        }

        int indexInPending = pendingTasks.indexOf(tempInfo);
        if (indexInPending != -1) {
            BaseDownloadInfo pendingInfo = (BaseDownloadInfo) pendingTasks.remove(indexInPending);
            pendingInfo.setUse3g(use3g);
            pendingInfo.start(context);

            return true;
        }

        return false;
    }

    public static synchronized void removeTask(String identification) {
        pendingTasks.remove(new BaseDownloadInfo(identification));
        activeTasks.remove(new BaseDownloadInfo(identification));
    }

    /**
     * False for null, while any entry is active, or for an info marked paused; otherwise the
     * network check decides.
     */
    public static synchronized boolean canStart(Context context, BaseDownloadInfo downloadInfo) {
        if ((downloadInfo == null) ||
                (activeTasks.size() >= 1) ||
                (downloadInfo.paused)) {
            return false;
        }

        if (downloadInfo.isUse3g()) {
            return DeviceUtil.isNetworkAvailable(context);
        }

        return DeviceUtil.isWifiEnable(context);
    }

    public static synchronized void addPending(BaseDownloadInfo downloadInfo) {
        if (!pendingTasks.contains(downloadInfo))
            pendingTasks.add(downloadInfo);
    }

    /**
     * Removes the first pending entry, in insertion order, that canStart accepts; while any entry
     * is active every check fails and null comes back.
     */
    public static synchronized BaseDownloadInfo pollPending(Context context) {
        if (!pendingTasks.isEmpty()) {
            for (int i = 0; i < pendingTasks.size(); i++) {
                BaseDownloadInfo downloadInfo = (BaseDownloadInfo) pendingTasks.get(i);
                if (canStart(context, downloadInfo))
                    return (BaseDownloadInfo) pendingTasks.remove(i);
            }
        }
        return null;
    }

    public static synchronized BaseDownloadInfo findTask(String identification) {
        if (identification == null)
            return null;

        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(identification);

        int indexOfActive = activeTasks.indexOf(downloadInfo);
        if (indexOfActive != -1) {
            return (BaseDownloadInfo) activeTasks.get(indexOfActive);
        }

        int indexOfPending = pendingTasks.indexOf(downloadInfo);
        if (indexOfPending != -1) {
            return (BaseDownloadInfo) pendingTasks.get(indexOfPending);
        }

        return null;
    }

    public static synchronized boolean hasTask(String identification) {
        return findTask(identification) != null;
    }

    public static synchronized void resumeTask(String identification) {
        setTaskPaused(identification, false);
    }

    /**
     * pause is called whether the flag is set or cleared; the flag is what canStart reads to keep
     * the task from being picked.
     */
    public static synchronized void setTaskPaused(String identification, boolean paused) {
        BaseDownloadInfo downloadInfo = findTask(identification);
        if (downloadInfo != null) {
            downloadInfo.paused = paused;
            downloadInfo.pause();
        }
    }

    public static synchronized void resetTaskPause(Context context, String identification) {
        BaseDownloadInfo downloadInfo = findTask(identification);
        if (downloadInfo != null) {
            downloadInfo.paused = false;
            applyNetworkFlag(context, downloadInfo, downloadInfo.isUse3g());
        }
    }

    /**
     * A queued entry is cancelled and true returned; otherwise only the saved record for the
     * identification is removed, and removeRecord's result is returned.
     */
    public static synchronized boolean continueTask(Context context, String identification) {
        BaseDownloadInfo downloadInfo = findTask(identification);
        if (downloadInfo != null) {
            downloadInfo.cancel();

            return true;
        }

        downloadInfo = new BaseDownloadInfo(identification);

        return DownloadServiceHelper.removeRecord(context, downloadInfo);
    }

    private static synchronized void startNext(Context context) {
        BaseDownloadInfo downloadInfo = pollPending(context);
        if (downloadInfo != null)
            downloadInfo.start(context);
    }

    public static synchronized void scheduleNext(Context context) {
        startNext(context);
    }

    /**
     * Active entries whose allowed network is down get resumeTask; then the first pending entry
     * canStart accepts is started, and none is while an entry stays active.
     */
    public static synchronized void refreshNetworkTasks(Context context) {
        boolean isOnline3g = DeviceUtil.isNetworkAvailable(context);
        boolean isOnline = DeviceUtil.isWifiEnable(context);

        for (BaseDownloadInfo downloadInfo : (Vector<BaseDownloadInfo>) activeTasks) {
            if (downloadInfo.isUse3g() ? !isOnline3g : !isOnline) {
                resumeTask(downloadInfo.getIdentification());
            }
        }

        BaseDownloadInfo downloadInfo = pollPending(context);
        if (downloadInfo != null)
            downloadInfo.start(context);
    }

    /**
     * Sets the flag on a queued entry and reruns refreshNetworkTasks; a null or unknown
     * identification does nothing.
     */
    public static void updateTaskFlag(Context context, String identification, boolean use3g) {
        if (identification == null)
            return;
        BaseDownloadInfo downloadInfo = findTask(identification);
        if (downloadInfo == null)
            return;
        downloadInfo.setUse3g(use3g);
        refreshNetworkTasks(context);
    }
}
