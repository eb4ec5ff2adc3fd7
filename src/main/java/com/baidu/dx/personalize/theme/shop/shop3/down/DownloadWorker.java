/*
 * Drains DownloadService.pendingQueue on a background thread, taking one key at a time, looking up
 * its task array in DownloadService.taskMap and downloading the file through the service. A
 * "pause" result cancels the notification; any other non-null result is a saved path: the key's
 * ThemeDownloadManager.keyMap entry is moved to that path and an InstallWorker takes over. A null
 * result marks the theme failed, shows an error notification and drops the task. Each outcome is
 * written to ShopDataStore as a task state, and stats are sent through reportStatus. The task
 * array is read by position: 0 is the notification id, 1 the theme id, 4 an optional place id, 5 a
 * Boolean for the notification intent, and 6 to 8 stat integers.
 */
package com.baidu.dx.personalize.theme.shop.shop3.down;

import android.app.PendingIntent;
import android.util.Log;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeInstallHelper;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.theme2.ThemeConstants;

class DownloadWorker extends Thread {
    final DownloadService service;

    public DownloadWorker(DownloadService service) {
        this.service = service;
    }

    public void run() {
        String path;

        // The static isRunning flag is what lets a worker take the queue; a worker that finds it
        // already set skips the loop entirely.
        if (!DownloadService.isRunning) {
            DownloadService.isRunning = true;
            String key = DownloadService.pendingQueue.poll();
            while (key != null) {
                // 分析key确定待下载文件的真实扩展名
                String fileType = service.getFileType(key);
                if (fileType != null) {
                    Object[] task = DownloadService.taskMap.get(key);
                    // A key still queued but no longer in taskMap is skipped; it polls before
                    // continuing so the same key is not looked at again.
                    if (task == null) {
                        key = DownloadService.pendingQueue.poll();
                        continue;
                    }

                    // --- 存储内容为空下载的数据
                    ThemeInstallHelper.markDownloading(this.service.context, (String) task[1]);

                    // 文件存储全路径
                    String pathFile = DownloadService.filePrefix + fileType;

                    // 组装Notification跳转的Intent
                    PendingIntent contentIntent = service.createNotificationIntent((String) task[1], (Boolean) task[5]);
                    Log.d("com.nd.hilauncherdev.shop3.down", "DownThread run() themeId=" + (String) task[1]);

                    // 开始下载文件
                    int placeId = -1;
                    // Index 4 is read only for arrays of five or more entries, so shorter tasks
                    // download with placeId -1.
                    if (task.length >= 5) {
                        placeId = (Integer) task[4];
                    }

                    // resTypeTheme marks the start of a download here, resTypeWallpaper a success
                    // and resTypeIcon a failure, so each key yields one start stat and one outcome
                    // stat.
                    reportStatus(ThemeConstants.resTypeTheme, task, key);

                    path = service.downloadFile(
                            key,
                            pathFile,
                            this.service.context,
                            (Integer) task[0],
                            (String) task[2],
                            this.service.context.getResources()
                                    .getString(R.string.theme_downloading_tip),
                            contentIntent,
                            placeId
                    );
                    Log.v("com.nd.hilauncherdev.shop3.down", "downloadFile return = " + path);
                    // A null path means the download failed; "pause" (any letter case) and real
                    // paths are both non-null.
                    if (path != null) {
                        int state;
                        if (path.equalsIgnoreCase("pause")) {
                            // Stored states: 2 paused, 3 downloaded, and -1 failed in the else
                            // branch below.
                            state = 2;// 2：暂停下载
                        } else {
                            state = 3;// 3：已下载
                        }

                        ShopDataStore.getInstance(this.service.context).setTaskState((String) task[1], state);

                        if (path.equalsIgnoreCase("pause")) {
                            Log.d("com.nd.hilauncherdev.shop3.down", "downloadCancelledNotification=" + task[0]);
                            DownloadCancelHelper.cancelNotification(this.service.context, (Integer) task[0]);
                        } else {
                            // 下载成功后对其进行处理
                            if (ThemeDownloadManager.keyMap.containsKey(key)) {
                                // If keyMap held key to X, it now holds path to X, so lookups by
                                // the saved file find the same value.
                                ThemeDownloadManager.keyMap.put(path, (String) ThemeDownloadManager.keyMap.get(key));
                                ThemeDownloadManager.keyMap.remove(key);
                            }
                            // Installation gets its own thread so this loop can go on to the next
                            // queued key straight away.
                            InstallWorker worker = new InstallWorker(service, path, (String) task[1], key);
                            worker.start();

                            reportStatus(ThemeConstants.resTypeWallpaper, task, key);
                        }

                    } else {
                        ShopDataStore.getInstance(this.service.context).setTaskState((String) task[1], -1);
                        DownloadCancelHelper.showErrorNotification(this.service.context, (Integer) task[0],
                                (String) task[2], contentIntent);
                        // --- 存储内容为空下载的数据
                        ThemeInstallHelper.markDownloadFailed(this.service.context, (String) task[1]);

                        // On failure the task is dropped here; on success InstallWorker removes
                        // it; a paused task stays in taskMap.
                        if (DownloadService.taskMap.containsKey(key)) {
                            DownloadService.taskMap.remove(key);
                        }

                        reportStatus(ThemeConstants.resTypeIcon, task, key);
                    }
                }

                // 从队列中取URL准备下一次下载
                key = DownloadService.pendingQueue.poll();
            }
        }

        // Reached both after the queue is empty and when the loop was skipped.
        DownloadService.isRunning = false;
    }

    /**
     * An icon type sends the extended stat carrying the url and "Exception"; every other type
     * sends the basic stat with resType itself. Entries 6 to 8 are unboxed as Integers, so each
     * task array needs at least nine entries.
     */
    private void reportStatus(int resType, Object[] task, String url) {
        String themeId = (String) task[1];

        int series = (Integer) task[6];
        int orderId = (Integer) task[7];
        int downloadType = (Integer) task[8];

        if (resType == ThemeConstants.resTypeIcon) {
            ThemeConstants.reportStatExtended(themeId, String.valueOf(series), url,
                    "Exception", orderId, downloadType, ThemeConstants.attrNone);
        } else {
            ThemeConstants.reportStatBasic(themeId, String.valueOf(series), resType, orderId, downloadType, ThemeConstants.attrNone);
        }
    }
}
