/*
 * Priority-ordered download queue in two static vectors, active and pending entries, that hands
 * out work only on Wi-Fi. A lower getPriority value ranks first. scheduleTask lets a new entry
 * displace the highest-valued active entry only when its value is strictly lower, and pollPending
 * hands out the lowest-valued pending entry once nothing is active. Lookups wrap an identification
 * in a new BaseDownloadInfo and go through BaseDownloadInfo.equals. refreshTasks starts the next
 * pending entry on Wi-Fi and otherwise pauses every active one.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;

import java.util.Vector;

public class DownloadScheduler {
  private static final Vector activeTasks = new Vector();
  private static final Vector pendingTasks = new Vector();

  public static synchronized boolean addActive(BaseDownloadInfo downloadInfo) {
    if (!activeTasks.contains(downloadInfo)) {
      activeTasks.add(downloadInfo);

      return true;
    }

    return false;
  }

  /**
   * Prepares and saves the info, then starts it unless an entry with its identification is queued;
   * returns whether it started.
   */
  static synchronized boolean enqueueTask(Context context, BaseDownloadInfo downloadInfo) {
    downloadInfo.prepare();

    downloadInfo.save(context);

    if (!hasTask(downloadInfo.getIdentification())) {
      downloadInfo.start(context);

      return true;
    }

    return false;
  }

  /**
   * Only when identification, URL and file path are all set: cancels every pending and active
   * entry sharing either the identification or the key with the given info; otherwise does
   * nothing.
   */
  public static synchronized void updateSiblings(BaseDownloadInfo downloadInfo) {
    if ((TextUtils.isEmpty(downloadInfo.getIdentification())) || (TextUtils.isEmpty(downloadInfo.getDownloadUrl())) || (TextUtils.isEmpty(downloadInfo.getFilePath())))
    {
      return;
    }

    for (BaseDownloadInfo item : (Vector<BaseDownloadInfo>)pendingTasks) {
      if ((item.getIdentification().equals(downloadInfo.getIdentification())) || (item.getKey().equals(downloadInfo.getKey())))
      {
        item.cancel();
      }
    }

    for (BaseDownloadInfo item : (Vector<BaseDownloadInfo>)activeTasks) {
      if ((item.getIdentification().equals(downloadInfo.getIdentification())) || (item.getKey().equals(downloadInfo.getKey())))
      {
        item.cancel();
      }
    }
  }

  public static synchronized void removeTask(String identification) {
    pendingTasks.remove(new BaseDownloadInfo(identification));
    activeTasks.remove(new BaseDownloadInfo(identification));
  }

  /**
   * Returns the active entry with the largest priority value, the earliest on ties, or null when
   * none is active; for priorities 3, 5, 5 it picks index 1.
   */
  private static BaseDownloadInfo findMaxPriorityActive() {
    BaseDownloadInfo found = null;
    int highest = 0;
    int highestIndex = -1;

    for (int i = 0; i < activeTasks.size(); i++) {
      BaseDownloadInfo downloadInfo = (BaseDownloadInfo)activeTasks.get(i);

      if ((i == 0) || (downloadInfo.getPriority() > highest)) {
        highest = downloadInfo.getPriority();
        highestIndex = i;
      }
    }

    if (highestIndex != -1) {
      found = (BaseDownloadInfo)activeTasks.get(highestIndex);
    }

    return found;
  }

  /**
   * Removes and returns the pending entry with the smallest priority value, the earliest on ties;
   * for 4, 2, 2 it takes index 1 and leaves 4 and the second 2.
   */
  private static BaseDownloadInfo pollMinPriorityPending() {
    BaseDownloadInfo found = null;
    int lowest = 0;
    int lowestIndex = -1;

    for (int i = 0; i < pendingTasks.size(); i++) {
      BaseDownloadInfo downloadInfo = (BaseDownloadInfo)pendingTasks.get(i);

      if ((i == 0) || (downloadInfo.getPriority() < lowest)) {
        lowest = downloadInfo.getPriority();
        lowestIndex = i;
      }

    }

    if (lowestIndex != -1) {
      found = (BaseDownloadInfo)pendingTasks.remove(lowestIndex);
    }

    return found;
  }

  /**
   * Returns true when the info is made active or already was; without Wi-Fi it waits as pending.
   * Example: a new priority 3 against an active 5 pauses that entry via resumeTask and re-queues
   * it as pending, while a new 5 or higher waits instead.
   */
  public static synchronized boolean scheduleTask(Context context, BaseDownloadInfo downloadInfo) {
    boolean currentTaskStarted = true;
    boolean online = DeviceUtil.isWifiEnable(context);

    if (!online) {
      currentTaskStarted = false;
    } else if (activeTasks.size() >= 1) {
      BaseDownloadInfo activeTour = findMaxPriorityActive();

      // A lower priority value takes the place of the running task
      if ((activeTour == null) || (downloadInfo.getPriority() >= activeTour.getPriority())) {
        currentTaskStarted = false;
      } else {
        resumeTask(activeTour.getIdentification());
        addPending(activeTour);
      }

    }

    if (currentTaskStarted) {
      // An info that is already active keeps its state, but the call still returns true.
      if (addActive(downloadInfo))
        downloadInfo.setState(downloadInfo.getDownloadingState());
    }
    else {
      downloadInfo.setState(downloadInfo.getWaitingState());
      addPending(downloadInfo);
    }

    return currentTaskStarted;
  }

  public static synchronized void addPending(BaseDownloadInfo downloadInfo) {
    if (!pendingTasks.contains(downloadInfo))
      pendingTasks.add(downloadInfo);
  }

  /**
   * Hands out a pending entry only when no entry is active and Wi-Fi is on.
   */
  public static synchronized BaseDownloadInfo pollPending(Context context) {
    if ((activeTasks.size() < 1) && (DeviceUtil.isWifiEnable(context))) {
      return pollMinPriorityPending();
    }

    return null;
  }

  public static synchronized BaseDownloadInfo findTask(String identification)
  {
    BaseDownloadInfo found = null;

    BaseDownloadInfo downloadInfo = new BaseDownloadInfo(identification);

    int indexOfActive = activeTasks.indexOf(downloadInfo);

    if (indexOfActive != -1) {
      found = (BaseDownloadInfo)activeTasks.get(indexOfActive);
    }
    else {
      int indexOfPending = pendingTasks.indexOf(downloadInfo);

      if (indexOfPending != -1) {
        found = (BaseDownloadInfo)pendingTasks.get(indexOfPending);
      }

    }

    return found;
  }

  public static synchronized boolean hasTask(String identification) {
    return findTask(identification) != null;
  }

  /**
   * Calls pause on the queued entry, if any; the result is true in every case.
   */
  public static synchronized boolean resumeTask(String identification) {
    BaseDownloadInfo downloadInfo = findTask(identification);

    if (downloadInfo != null) {
      downloadInfo.pause();
    }
    return true;
  }

  private static synchronized void startNext(Context context) {
    BaseDownloadInfo downloadInfo = pollPending(context);

    if (downloadInfo != null)
      downloadInfo.start(context);
  }

  private static synchronized void resumeAll()
  {
    for (BaseDownloadInfo downloadInfo : (Vector<BaseDownloadInfo>)activeTasks) {
      resumeTask(downloadInfo.getIdentification());
    }
  }

  public static synchronized void startNextIfOnline(Context context) {
    boolean online = DeviceUtil.isWifiEnable(context);

    if (online)
      startNext(context);
  }

  /**
   * Without Wi-Fi, every active entry is paused through resumeTask.
   */
  public static synchronized void refreshTasks(Context context)
  {
    boolean online = DeviceUtil.isWifiEnable(context);

    if (online)
      startNext(context);
    else
      resumeAll();
  }
}
