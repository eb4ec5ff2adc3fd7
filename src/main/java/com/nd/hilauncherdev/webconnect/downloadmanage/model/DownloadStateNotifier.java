/*
 * Turns one task's ServiceState download callbacks into DownloadQueue changes, stored records and
 * broadcast intents. When a download is interrupted, finishes or is cancelled, the task leaves
 * DownloadQueue and the oldest waiting task of the same file type is started. Start and progress
 * callbacks broadcast only while the task is still queued. Every broadcast uses
 * DownloadServerService.serviceName as its action and carries a numeric state, such as 0 for
 * progress, 3 for finished and 7 for removed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.framework.network.ServiceState;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.nd.hilauncherdev.webconnect.downloadmanage.util.SizeFormatter;

public class DownloadStateNotifier extends ServiceState {

    private int hashId;

    public DownloadStateNotifier(Context context, String identification, String fileName, String downloadUrl,
                                 String targetPath, ServiceState serviceState) {
        super(context, identification, fileName, downloadUrl, targetPath, serviceState);
        // A null identification throws here, when its hash code is taken.
        this.hashId = Math.abs(identification.hashCode());
    }

    public DownloadStateNotifier(Context context, BaseDownloadInfo task, ServiceState serviceState) {
        this(context, task.getIdentification(), task.getFileName(), task.getDownloadUrl(), task.getFilePath(), serviceState);
        // Links the task and this notifier both ways, so later callbacks can use the task's file
        // type, record and progress.
        task.stateNotifier = this;
        this.downloadInfo = task;
    }

    @Override
    protected void onDownloadInterrupted(String packageName, String fileName, int version, long targetPath, long flag) {
        final BaseDownloadInfo task = DownloadQueue.findTask(packageName);
        // With code 2 and no queued task, there is nothing to remove, so it only reports and
        // starts the next waiting task.
        if (task == null && version == 2) {
            //不存在这个任务了
            broadcastUpdate(packageName, -1, -1, 0, 2);
            releaseQueuedTask(this.downloadInfo);
            return;
        }

        if (version == 1) {
            // A paused task has already left the queue (stop removes it): its own info is used.
            final BaseDownloadInfo info = task != null ? task : downloadInfo;
            DownloadServiceHelper.updateRecord(context, info);
            broadcastUpdate(packageName, flag, targetPath, info.progress, 1);
        } else if (version == 2) {
            broadcastUpdate(packageName, -1, -1, 0, 2);
        }
        // Runs for codes 1, 2 and any other value, unlike the early return above.
        DownloadQueue.removeTask(packageName);
        releaseQueuedTask(downloadInfo);
    }

    @Override
    protected void onDownloadProgress(String packageName, String fileName, long targetPath, long progress, int percent) {
        // Drops progress for tasks no longer queued, such as one already stopped or cancelled;
        // progress is sent as the downloaded size and targetPath as the total.
        final BaseDownloadInfo task = DownloadQueue.findTask(packageName);
        if (task != null) {
            notifyState(packageName, progress, targetPath, percent, 0);
        }
    }

    @Override
    protected void onDownloadFinished(String packageName, String fileName, String targetPath, long flags) {
        // Does nothing without a linked task. Progress is set to 100 and downloadSize to totalSize
        // before the record is written, so the stored record shows a complete download.
        if(this.downloadInfo != null){
            this.downloadInfo.progress = 100;
            this.downloadInfo.downloadSize = this.downloadInfo.totalSize;
            // Updates an existing record or inserts a new one, so a download that had no record
            // still gets one.
            if(DownloadServiceHelper.hasRecord(this.context, this.downloadInfo)) {
                DownloadServiceHelper.updateRecord(this.context, this.downloadInfo);
            }else {
                DownloadServiceHelper.insertRecord(this.context, this.downloadInfo);
            }
            // Frees the queue entry and starts the next waiting task of this type before listeners
            // receive state 3. The type-specific parser then runs and the finish time is saved.
            DownloadQueue.removeTask(packageName);
            releaseQueuedTask(downloadInfo);
            notifyFinished(packageName, flags, targetPath);
            DownloadParserFactory.fromType(downloadInfo.getFileType()).onDownloaded(context, downloadInfo);
            downloadInfo.saveFinishTime(this.context, System.currentTimeMillis());
        }
    }

    @Override
    protected void onDownloadStarted(String packageName, String fileName, long targetPath, int percent) {
        final BaseDownloadInfo task = DownloadQueue.findTask(packageName);
        if (task != null) {
            // Sends state 8 and then state 0, with targetPath as the downloaded size and a total
            // of 0, so neither broadcast carries total_size.
            notifyProgress(packageName, targetPath, 0, percent, 8);
            notifyProgress(packageName, targetPath, 0, percent, 0);
        }
    }

    @Override
    protected void onDownloadCancelled(String packageName, String fileName) {
        // Broadcasts state 7 for the linked task's identification, then starts the next waiting
        // task of its type.
        DownloadQueue.removeTask(packageName);
        notifyRemoved();
        releaseQueuedTask(downloadInfo);
    }

    @Override
    public final void stop() {
        // Removes the task before the base stop, so a later interrupted callback for it finds no
        // queued task and falls back to this notifier's own info.
        DownloadQueue.removeTask(downloadInfo.getIdentification());
        super.stop();
    }

    private void releaseQueuedTask(BaseDownloadInfo curTask) {
        // A null task falls back to the type 0 waiting list; each call starts at most one waiting
        // task.
        final BaseDownloadInfo nextTask = DownloadQueue.pollWaiting((curTask != null ? curTask.getFileType() : 0));
        if (nextTask != null) nextTask.start(context);
    }

    private void notifyState(String packageName, long translated, long total, int percent, int event) {
        broadcastUpdate(packageName, translated, total, percent, event);
    }

    private void notifyProgress(String packageName, long translated, long total, int percent, int event) {
        broadcastUpdate(packageName, translated, total, percent, event);
    }

    private void notifyFinished(String packageName, long translated, String targetPath) {
        // Reports percent 100 and state 3 with a total of 0, so only download_size is attached and
        // targetPath is never sent.
        broadcastUpdate(packageName, translated, 0, 100, 3);
    }

    private void notifyRemoved() {
        if (this.downloadInfo != null) broadcastUpdate(this.downloadInfo.getIdentification(), 0, 0, 0, 7);
    }

    // A size of -1 leaves out the downloaded size; a total of 0 or less leaves out the total size
    private void broadcastUpdate(String packageName, long translated, long total, int percent, int event) {
        // Without a service name no intent is sent.
        if(DownloadServerService.serviceName == null) return;

        Intent intent = new Intent(DownloadServerService.serviceName);
        intent.putExtra("identification", packageName);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("progress", percent);
        intent.putExtra("state", event);
        if (translated != -1L) intent.putExtra("download_size", SizeFormatter.format(context, translated));
        if (total > 0) intent.putExtra("total_size", FileUtils.formatSize(total));
        // file_type is attached only when a task is linked, as the task-based constructor ensures.
        if(downloadInfo != null){
            intent.putExtra("file_type", downloadInfo.getFileType());
        }
        context.sendBroadcast(intent);
    }

    /**
     * Reports state 2 with only the identification and download URL, for callers that hold no
     * notifier instance.
     */
    public static void sendFailedBroadcast(Context appContext, String packageName, String downloadUrl){
        if(DownloadServerService.serviceName == null) return;
        Intent intent = new Intent(DownloadServerService.serviceName);
        intent.putExtra("identification", packageName);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("state", 2);
        appContext.sendBroadcast(intent);
    }
}
