/*
 * Keeps download tasks in six static vectors: one downloading list and one waiting list for each
 * of three groups. The groups are file type 0, file type 15, and every other type. Every method is
 * static synchronized on the class, so one call's lookup and update cannot interleave with another
 * queue call. Tasks enter a downloading list through enqueue and a waiting list through
 * addToWaiting. pollWaiting hands back a group's oldest waiting task, and removeTask drops a task
 * from both lists of its group.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.Iterator;
import java.util.Vector;

public class DownloadQueue {

    /**
     * Each vector holds BaseDownloadInfo objects. findTask scans all six; getDownloadingTasks and
     * getWaitingTasks merge the three lists of their kind.
     */
    private static final Vector primaryDownloadingQueue = new Vector();
    private static final Vector primaryWaitingQueue = new Vector();
    private static final Vector secondaryDownloadingQueue = new Vector();
    private static final Vector secondaryWaitingQueue = new Vector();
    private static final Vector otherDownloadingQueue = new Vector();
    private static final Vector otherWaitingQueue = new Vector();
    private static boolean isPrimaryType(int taskType){
        return taskType == 0;
    }
    /**
     * Returns false for a null task or one the group's downloading list already contains by
     * BaseDownloadInfo equality, so enqueuing the same task twice leaves one entry.
     */
    public static synchronized boolean enqueue(BaseDownloadInfo task) {
        if(task == null) return false;
        Vector queue = getDownloadingQueue(task.getFileType());
        if(queue.contains(task) == true) return false;
        queue.add(task);
        return true;
    }
    // Type 0 and type 15 each have their own queues; every other type shares one
    static synchronized Vector getDownloadingQueue(int taskType){
        return isPrimaryType(taskType) ? primaryDownloadingQueue :
            (taskType == 15 ? secondaryDownloadingQueue : otherDownloadingQueue);
    }
    /**
     * Uses the same type split as getDownloadingQueue and returns the static vector itself, not a
     * copy.
     */
    static synchronized Vector getWaitingQueue(int taskType){
        return isPrimaryType(taskType) ? primaryWaitingQueue :
            (taskType == 15 ? secondaryWaitingQueue : otherWaitingQueue);
    }
    /**
     * Starts the task only when no list in any group holds its identification; a task already
     * downloading or waiting is logged and refused with false. The task must not be null.
     */
    static synchronized boolean startDownload(final Context context, final BaseDownloadInfo downloadInfo) {
        boolean flag;
        if (!containsTask(downloadInfo.getIdentification())) {
            downloadInfo.start(context);
            flag = true;
        } else {
            flag = false;
            Log.e("http", "download task has been in the queue -> " + downloadInfo.getIdentification());
        }
        return flag;
    }

    public static synchronized void removeTask(String packageName) {
        // The group comes from the found task's file type, so a name no list holds does nothing.
        BaseDownloadInfo task = findTask(packageName);
        if(task != null){
            Vector queue = getDownloadingQueue(task.getFileType());
            // Removal matches a fresh BaseDownloadInfo built from the name, so it depends on
            // BaseDownloadInfo's equality recognising that instance.
            getWaitingQueue(task.getFileType()).remove(new BaseDownloadInfo(packageName));
            queue.remove(new BaseDownloadInfo(packageName));
        }
    }

    public static synchronized boolean isQueueEmpty(BaseDownloadInfo task) {
        // A null task yields false. Otherwise the result is true only when its own group's
        // downloading list is empty, for example a type 15 task while only type 0 tasks are
        // running.
        return task != null && getDownloadingQueue(task.getFileType()).size() < 1;
    }

    public static synchronized void addToWaiting(BaseDownloadInfo task) {
        if (task != null) {
            Vector queue = getWaitingQueue(task.getFileType());
            if (queue.contains(task) != true) queue.add(task);
        }
    }

    public static synchronized BaseDownloadInfo pollWaiting(int taskType) {
        final Vector queue = getWaitingQueue(taskType);
        // First in, first out: takes index 0, the earliest waiting entry still present, and
        // returns null when the group has none.
        return queue.isEmpty() ? null : (BaseDownloadInfo) queue.remove(0);
    }

    /**
     * Scans in a fixed order and returns the first task whose identification equals the name: type
     * 0 downloading then waiting, then type 15, then the rest. Names StringUtils treats as empty
     * return null at once.
     */
    public static synchronized BaseDownloadInfo findTask(String packageName) {
        if (StringUtils.isEmpty((CharSequence) packageName)) {
            return null;
        }
        BaseDownloadInfo task;
        for (Iterator iterator1 = primaryDownloadingQueue.iterator(); iterator1.hasNext();) {
            task = (BaseDownloadInfo) iterator1.next();
            if (packageName.equals(task.getIdentification())) {
                return task;
            }
        }

        for (Iterator iterator1 = primaryWaitingQueue.iterator(); iterator1.hasNext();) {
            task = (BaseDownloadInfo) iterator1.next();
            if (packageName.equals(task.getIdentification())) {
                return task;
            }
        }

        for (Iterator iterator1 = secondaryDownloadingQueue.iterator(); iterator1.hasNext();) {
            task = (BaseDownloadInfo) iterator1.next();
            if (packageName.equals(task.getIdentification())) {
                return task;
            }
        }

        for (Iterator iterator1 = secondaryWaitingQueue.iterator(); iterator1.hasNext();) {
            task = (BaseDownloadInfo) iterator1.next();
            if (packageName.equals(task.getIdentification())) {
                return task;
            }
        }

        for (Iterator iterator1 = otherDownloadingQueue.iterator(); iterator1.hasNext();) {
            task = (BaseDownloadInfo) iterator1.next();
            if (packageName.equals(task.getIdentification())) {
                return task;
            }
        }

        for (Iterator iterator1 = otherWaitingQueue.iterator(); iterator1.hasNext();) {
            task = (BaseDownloadInfo) iterator1.next();
            if (packageName.equals(task.getIdentification())) {
                return task;
            }
        }

        return null;
    }

    public static synchronized Vector getDownloadingTasks() {
        // Builds a new vector on each call, so callers can iterate it outside the lock, though the
        // elements are the same task objects.
        final Vector v = new Vector();
        v.addAll(primaryDownloadingQueue);
        v.addAll(secondaryDownloadingQueue);
        v.addAll(otherDownloadingQueue);
        return v;
    }

    public static synchronized Vector getWaitingTasks() {
        Vector v = new Vector();
        v.addAll(primaryWaitingQueue);
        v.addAll(secondaryWaitingQueue);
        v.addAll(otherWaitingQueue);
        return v;
    }

    /**
     * Drops only waiting tasks; the downloading lists keep their entries.
     */
    public static synchronized void clearWaiting() {
        primaryWaitingQueue.clear();
        secondaryWaitingQueue.clear();
        otherWaitingQueue.clear();
    }

    public static synchronized boolean containsTask(String packageName) {
        return findTask(packageName) != null;
    }

    /**
     * Returns true whether or not a task was found to resume.
     */
    public static synchronized boolean resumeTask(String packageName) {
        BaseDownloadInfo task = findTask(packageName);
        if (task != null)
            task.resume();
        return true;
    }

    /**
     * A queued task is continued with proceed. Otherwise a new info built from the name goes to
     * DownloadServiceHelper.resumeFromRecord, and its result is returned.
     */
    public static synchronized boolean resumeOrStart(Context context, String packageName) {
        boolean flag = false;
        BaseDownloadInfo task = findTask(packageName);
        if (task != null) {
            flag = true;
            task.proceed();
        } else {
            BaseDownloadInfo downloadInfo = new BaseDownloadInfo(packageName);
            flag = DownloadServiceHelper.resumeFromRecord(context, downloadInfo);
        }
        return flag;
    }
}
