package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * The download service's interface, as DownloadServiceClient and DownloadManager2 call it.
 */
public interface IDownloadManager extends IInterface {
    /**
     * identification is the key a task is added under (BaseDownloadInfo.getIdentification), and
     * every other call here takes that same key.
     */
    boolean addDownload(BaseDownloadInfo info) throws RemoteException;

    boolean startDownload(String identification) throws RemoteException;

    boolean pauseDownload(String identification) throws RemoteException;

    boolean cancelDownload(String identification) throws RemoteException;

    boolean isDownloading(String identification) throws RemoteException;

    boolean queryInfo(String identification) throws RemoteException;

    BaseDownloadInfo getDownloadInfo(String identification) throws RemoteException;

    /**
     * A client gets every listed task keyed by identification, finished ones included.
     */
    Map<String, BaseDownloadInfo> getDownloadTasks() throws RemoteException;

    void setInfoFlag(BaseDownloadInfo info, boolean use3g) throws RemoteException;

    void setTaskFlag(String identification, boolean use3g) throws RemoteException;

    void updateTaskFlag(String identification, boolean use3g) throws RemoteException;

    void setNetworkFlag(String identification, boolean use3g) throws RemoteException;

    void setTaskHold(String identification, boolean hold) throws RemoteException;

    void reportInfo(BaseDownloadInfo info) throws RemoteException;

    void setServiceClassName(String name) throws RemoteException;

    void setCallbackClassName(String name) throws RemoteException;

    /**
     * The action set here is the one the service's state broadcasts go out under; until it is set,
     * none are sent.
     */
    void setActionName(String action) throws RemoteException;
}
