package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the download service does for its clients: one download at a time per file-type queue
 * (DownloadQueue), the others wait; every task has a record (DownloadServiceHelper), so it is
 * listed and can continue after a restart.
 */
class ServiceBinderImpl extends ServiceBinder {

    private final DownloadServerService service;

    ServiceBinderImpl(DownloadServerService service) {
        this.service = service;
    }

    private Context context() {
        // appContext when the service has set it, else the application context.
        return service.appContext != null ? service.appContext : service.getApplicationContext();
    }

    /** The service's tasks, read from the records the first time. */
    private synchronized Map<String, BaseDownloadInfo> tasks() {
        // Binder calls arrive on several threads; the lock keeps the records to one load and one
        // map.
        if (service.downloadTasks == null) {
            service.downloadTasks = new LinkedHashMap<String, BaseDownloadInfo>(DownloadServiceHelper.loadRecords(context()));
        }
        return service.downloadTasks;
    }

    @Override
    public boolean addDownload(BaseDownloadInfo info) {
        // A task needs an id (its key) and a URL; anything else is refused with false.
        if (info == null || info.getIdentification() == null || info.getDownloadUrl() == null) {
            return false;
        }
        // An id already in a queue is refused, so adding twice never starts a second download. A
        // listed task that is not queued is replaced by the new info.
        if (DownloadQueue.containsTask(info.getIdentification())) {
            return false;
        }
        Context context = context();
        info.prepare();
        tasks().put(info.getIdentification(), info);
        // With its type's queue empty, the task starts at once. Its record is saved before the
        // start, so a restart finds it; the result is startDownload's.
        if (DownloadQueue.isQueueEmpty(info)) {
            info.save(context);
            return DownloadQueue.startDownload(context, info);
        }
        // Otherwise it waits: its state, its record and the waiting broadcast all say so, and true
        // means queued, not started.
        info.setState(info.getWaitingState());
        info.save(context);
        DownloadQueue.addToWaiting(info);
        sendState(info, BaseDownloadInfo.STATE_WAITING);
        return true;
    }

    /** Continues a queued or paused task, or one known only from its record. */
    @Override
    public boolean startDownload(String identification) {
        BaseDownloadInfo known = tasks().get(identification);
        // A listed, unfinished task that is in no queue (paused, or known only from its record) is
        // started directly with its pause flag cleared; every other id is left to the queue.
        if (known != null && !DownloadQueue.containsTask(identification)
                && known.getState() != BaseDownloadInfo.STATE_FINISHED) {
            known.paused = false;
            return DownloadQueue.startDownload(context(), known);
        }
        return DownloadQueue.resumeOrStart(context(), identification);
    }

    /** A running task stops (its partial file stays); a waiting one leaves the queue. */
    @Override
    public boolean pauseDownload(String identification) {
        BaseDownloadInfo task = DownloadQueue.findTask(identification);
        // Only a task in a queue can pause; any other id gives false.
        if (task == null) {
            return false;
        }
        // A waiting task never started, so it only leaves the queue and is marked paused here; a
        // running one pauses itself.
        if (task.getState() == BaseDownloadInfo.STATE_WAITING) {
            DownloadQueue.removeTask(identification);
            task.paused = true;
            task.setState(task.getPauseState());
            DownloadServiceHelper.updateRecord(context(), task);
            sendState(task, BaseDownloadInfo.STATE_PAUSE);
        } else {
            task.pause();
        }
        return true;
    }

    /** Stops the task, deletes its partial file and forgets it. */
    @Override
    public boolean cancelDownload(String identification) {
        BaseDownloadInfo info = tasks().get(identification);
        // An unlisted id still goes to removeTask, as a bare info carrying only the id.
        return DownloadServiceHelper.removeTask(context(), info != null ? info : new BaseDownloadInfo(identification));
    }

    @Override
    public boolean isDownloading(String identification) {
        return DownloadQueue.containsTask(identification);
    }

    @Override
    public boolean queryInfo(String identification) {
        // True for a listed task in any state, finished ones included.
        return tasks().containsKey(identification);
    }

    @Override
    public BaseDownloadInfo getDownloadInfo(String identification) {
        return identification == null ? null : tasks().get(identification);
    }

    @Override
    public Map<String, BaseDownloadInfo> getDownloadTasks() {
        // A copy of the map, in the order the tasks were listed.
        return new LinkedHashMap<String, BaseDownloadInfo>(tasks());
    }

    /** Adds the task with the given network permission. */
    @Override
    public void setInfoFlag(BaseDownloadInfo info, boolean use3g) {
        // A null info is ignored. The flag is set before adding, so the saved record holds it.
        if (info != null) {
            info.setUse3g(use3g);
            addDownload(info);
        }
    }

    @Override
    public void setTaskFlag(String identification, boolean use3g) {
        // setTaskFlag and updateTaskFlag both do exactly what setNetworkFlag does.
        setNetworkFlag(identification, use3g);
    }

    @Override
    public void updateTaskFlag(String identification, boolean use3g) {
        setNetworkFlag(identification, use3g);
    }

    @Override
    public void setNetworkFlag(String identification, boolean use3g) {
        BaseDownloadInfo info = tasks().get(identification);
        // An unlisted id is ignored; a listed task gets the flag and its record is rewritten.
        if (info != null) {
            info.setUse3g(use3g);
            DownloadServiceHelper.updateRecord(context(), info);
        }
    }

    @Override
    public void setTaskHold(String identification, boolean hold) {
        // Hold maps onto pause and start; their results are dropped.
        if (hold) {
            pauseDownload(identification);
        } else {
            startDownload(identification);
        }
    }

    @Override
    public void reportInfo(BaseDownloadInfo info) {
        // Only a listed task's record is updated. The info passed in is written, and the listed
        // one is not replaced.
        if (info != null && tasks().containsKey(info.getIdentification())) {
            DownloadServiceHelper.updateRecord(context(), info);
        }
    }

    @Override
    public void setServiceClassName(String name) {
        // serviceKey and serviceName are static, so they hold for every binder in the process; the
        // callback class belongs to this service alone.
        DownloadServerService.serviceKey = name;
    }

    @Override
    public void setCallbackClassName(String name) {
        service.callbackClassName = name;
    }

    @Override
    public void setActionName(String action) {
        DownloadServerService.serviceName = action;
    }

    private void sendState(BaseDownloadInfo info, int state) {
        // With no action name set, no state broadcast is sent.
        if (DownloadServerService.serviceName == null) {
            return;
        }
        Intent intent = new Intent(DownloadServerService.serviceName);
        intent.putExtra("identification", info.getIdentification());
        intent.putExtra("download_url", info.getDownloadUrl());
        intent.putExtra("progress", info.progress);
        intent.putExtra("state", state);
        intent.putExtra("file_type", info.getFileType());
        context().sendBroadcast(intent);
    }
}
