package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.os.RemoteException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's client of the download service. It binds on construction; requests made before the
 * binding exists wait for it (see DownloadServiceClient), while queries answer from the bound
 * service and give null / false / empty before that. The callback hears Boolean true once the
 * service is ready.
 */
public class DownloadManager2 extends DownloadServiceClient {

    private DownloadCallback callback;

    public DownloadManager2(Context context) {
        super(context);
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onServiceConnected() {
        // Read once into a local so a destroy on another thread can't null it between the check
        // and the call.
        DownloadCallback cb = callback;
        if (cb != null) {
            cb.onEvent((Object[]) new Boolean[]{Boolean.TRUE});
        }
    }

    public boolean isReady() {
        // False until the binding has delivered the service's interface.
        return service != null;
    }

    public boolean isAvailable() {
        return isReady();
    }

    /** Queues a download; the service starts it when its file type's queue is free. */
    public void addTask(BaseDownloadInfo info) {
        addDownload(info, null);
    }

    // The callers name "add a task" six more ways.
    public void addDownload(BaseDownloadInfo info) { addTask(info); }
    public void addDownloadTask(BaseDownloadInfo info) { addTask(info); }
    public void addNormalTask(BaseDownloadInfo info) { addTask(info); }
    public void download(BaseDownloadInfo info) { addTask(info); }
    public void enqueue(BaseDownloadInfo info) { addTask(info); }

    /** A background download that only runs on Wi-Fi. */
    public void addSilentTask(BaseDownloadInfo info) {
        setInfoFlag(info, false);
    }

    public void addDownloads(List<BaseDownloadInfo> infos) {
        for (BaseDownloadInfo info : infos) {
            addTask(info);
        }
    }

    public BaseDownloadInfo getDownloadInfo(String identification) {
        try {
            // A RemoteException counts as not found.
            return service == null ? null : service.getDownloadInfo(identification);
        } catch (RemoteException e) {
            return null;
        }
    }

    /** Every task the service knows, by identification. */
    public Map<String, BaseDownloadInfo> getDownloads() {
        try {
            // The empty map given before binding or on error is immutable, so callers must not add
            // to it.
            return service == null ? Collections.<String, BaseDownloadInfo>emptyMap() : service.getDownloadTasks();
        } catch (RemoteException e) {
            return Collections.emptyMap();
        }
    }

    public boolean isDownloading(String identification) {
        try {
            return service != null && service.isDownloading(identification);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean pauseDownload(String identification) {
        try {
            return service != null && service.pauseDownload(identification);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean resumeDownload(String identification) {
        try {
            // Resuming is sent to the service as a start request.
            return service != null && service.startDownload(identification);
        } catch (RemoteException e) {
            return false;
        }
    }

    /** Stops the download, deletes its partial file and its record. */
    public boolean removeTask(String identification) {
        try {
            // Removal is sent to the service as a cancel request.
            return service != null && service.cancelDownload(identification);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean cancelTask(String identification) {
        return removeTask(identification);
    }

    public void destroy() {
        // Cleared before release, so no later connect event reaches the old callback.
        callback = null;
        release();
    }

    /** Drops the binding and binds again. */
    public void reset() {
        // Unlike destroy, this keeps the callback.
        release();
        bindService();
    }

    @Override
    protected Class getCallbackClass() {
        return DownloadManager2.class;
    }

    @Override
    protected Class getServiceClass() {
        return DownloadServerService.class;
    }

    @Override
    protected String getActionName() {
        return DownloadServiceHelper.DEFAULT_SERVICE_NAME;
    }
}
