/*
 * Download task callbacks that keep DownloadQueueManager's queues current and report each step in
 * a broadcast. Failure, pause, finish and cancel first take the task out of both queues. A failure
 * other than error 2, or a pause with the task's network gone, puts it back as pending, and a
 * finish also removes its saved record. After failure, pause or finish, refreshCurrent starts the
 * next pending task that canStart accepts. Each report goes through broadcastState, sent with
 * DownloadServerService.serviceName as the action.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.framework.network.ServiceState;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.util.SizeFormatter;

public class BroadcastingDownloadTask extends ServiceState {
  public BroadcastingDownloadTask(Context context, String downloadIdentification, String downloadUrl, String downloadPath, String downloadCheckMd5, DownloadTaskListener currentState) {
    super(context, downloadIdentification, downloadUrl, downloadPath, downloadCheckMd5, currentState);
  }

  /**
   * Links info and task both ways, so the info can reach this task and the callbacks below can
   * read the info.
   */
  public BroadcastingDownloadTask(Context context, BaseDownloadInfo downloadInfo, DownloadTaskListener currentState) {
    this(context, downloadInfo.getDownloadIdentification(), downloadInfo.getDownloadUrl(), downloadInfo.getDownloadPath(), downloadInfo.getDownloadCheckMd5(), currentState);
    downloadInfo.downloadTask = this;
    this.downloadInfo = downloadInfo;
  }

  @Override
  protected void onFailed(String identification, String downloadUrl, int error, long downloadSize, long totalSize) {
    DownloadQueueManager.removeTask(identification);

    // Error 2 leaves the task out of the queues; any other error re-queues it as pending. Since
    // the task has just left the active list, refreshCurrent below may start it again at once if
    // the network allows.
    if (error != 2) {
      DownloadQueueManager.addPending(this.downloadInfo);
    }

    // State 2 (failed), with no sizes, is sent before the next pending task starts.
    sendStatus(identification, -1L, 0L, 0, 2);

    refreshCurrent();
  }

  @Override
  protected void onProgress(String identification, String downloadUrl, long downloadSize, long totalSize, int percent) {
    sendProgress(identification, totalSize, downloadSize, percent, 0);
  }

  @Override
  protected void onFinished(String identification, String downloadUrl, String md5, long totalSize) {
    DownloadServiceHelper.removeRecord(this.context, this.downloadInfo);

    DownloadQueueManager.removeTask(identification);

    refreshCurrent();

    sendFinished(identification, totalSize, md5);
  }

  @Override
  protected void onStarted(String identification, String downloadUrl, long totalSize, int startPoint) {
    // Two reports go out in this order, state 8 then state 0; the percent slot carries startPoint,
    // and the downloaded size of 0 leaves that extra out.
    sendStatus(identification, totalSize, 0L, startPoint, 8);
    sendStatus(identification, totalSize, 0L, startPoint, 0);
  }

  @Override
  protected void onPaused(String identification, String downloadUrl) {
    DownloadQueueManager.removeTask(identification);

    boolean shouldPending = false;

    // Re-queue the task when the network it is allowed to use is gone
    if (this.downloadInfo.isUse3g()) {
      if (!DeviceUtil.isNetworkAvailable(this.context)) {
        shouldPending = true;
      }
    } else {
      if (!DeviceUtil.isWifiEnable(this.context)) {
        shouldPending = true;
      }
    }

    // A pause while the allowed network is still up leaves the task out of both queues, so
    // refreshCurrent can't pick it again.
    if (shouldPending) {
      DownloadQueueManager.addPending(this.downloadInfo);
    }

    sendPaused(identification);

    refreshCurrent();
  }

  /**
   * Starts the first pending task that DownloadQueueManager.canStart accepts; nothing happens when
   * none qualifies.
   */
  private void refreshCurrent() {
    BaseDownloadInfo downloadInfo = DownloadQueueManager.pollPending(this.context);

    if (downloadInfo != null) {
      downloadInfo.start(this.context);
    }
  }

  @Override
  public final void cancel() {
    DownloadQueueManager.removeTask(this.downloadInfo.getIdentification());

    super.cancel();
  }

  private void sendProgress(String identification, long totalSize, long downloadSize, int percent, int state) {
    broadcastState(identification, totalSize, downloadSize, percent, state);
  }

  private void sendStatus(String identification, long totalSize, long downloadSize, int percent, int state) {
    broadcastState(identification, totalSize, downloadSize, percent, state);
  }

  private void sendFinished(String identification, long totalSize, String md5) {
    broadcastState(identification, totalSize, 0L, 100, 3);
  }

  private void sendPaused(String identification) {
    broadcastState(identification, 0L, 0L, 0, 7);
  }

  private void broadcastState(String identification, long totalSize, long downloadSize, int percent, int state) {
    if (DownloadServerService.serviceName == null) {
      return;
    }

    Intent intent = new Intent(DownloadServerService.serviceName);
    intent.putExtra("identification", identification);
    intent.putExtra("download_url", this.downloadUrl);
    intent.putExtra("progress", percent);
    intent.putExtra("state", state);

    // A total of -1, as onFailed passes, adds no total extra, and a downloaded size of 0 or less
    // adds none either.
    if (totalSize != -1L) {
      intent.putExtra("download_size", SizeFormatter.format(this.context, totalSize));
    }

    if (downloadSize > 0L) {
      intent.putExtra("total_size", FileUtils.formatSize(downloadSize));
    }

    this.context.sendBroadcast(intent);
  }
}
