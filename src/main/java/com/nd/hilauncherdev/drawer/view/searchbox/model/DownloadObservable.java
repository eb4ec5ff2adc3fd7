/*
 * Wraps one DownloadRequest so that a UI observer can follow its changes. At most one observer is
 * kept. Each notify first marks the object changed, so every call actually reaches the observer,
 * with the request as the argument when none is given. The other methods read or write fields of
 * the wrapped request.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;

import java.util.Observable;
import java.util.Observer;

/**
 * 可被观察对象。继承Observable，状态变化时通知观察者，一般为实时状态更新到UI
 */
public class DownloadObservable extends Observable {

    private DownloadRequest task;

    /**
     * Private so an instance always wraps a request; the methods below dereference task without a
     * null check.
     */
    private DownloadObservable() {
    }

    public DownloadObservable(DownloadRequest task) {
        this.task = task;
    }

    @Override
    public void addObserver(Observer observer) {
        // Removing existing observers first keeps at most one observer, so a view that is reused
        // replaces the previous listener instead of adding to it.
        deleteObservers();
        super.addObserver(observer);
    }

    @Override
    public void notifyObservers() {
        notifyObservers(this.task);
    }

    @Override
    public void notifyObservers(Object data) {
        // java.util.Observable only notifies when its changed flag is set, and it clears the flag
        // after notifying, so the flag is set again before every notification.
        super.setChanged();
        super.notifyObservers(data);
    }

    public String getAppName() {
        return task.getPackageName();
    }

    public String getIconUrl() {
        return task.getIconUrl();
    }

    public void setProgress(int progress) {
        task.setState(progress);
    }

    public int getTotalSize() {
        return task.getState();
    }

    public DownloadRequest getTask() {
        return this.task;
    }

    public int getStatus() {
        return task.getTotalSize();
    }

    public void setTotalSize(int size) {
        task.setTotalSize(size);
    }

    public String getFileName() {
        return task.getFileName();
    }

    public String getCategory() {
        return task.getCategory();
    }

    public void setSavePath(String path) {
        task.setFilePath(path);

    }

}
