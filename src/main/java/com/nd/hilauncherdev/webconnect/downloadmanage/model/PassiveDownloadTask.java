/*
 * Download task callbacks that keep DownloadScheduler's queues current without sending any
 * reports; start and progress are ignored. Failure, pause, finish and cancel take the task out of
 * both queues, and a finish also removes its saved record. After failure, pause or finish, the
 * lowest-priority-value pending task is started if nothing is active and Wi-Fi is on.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

import com.nd.hilauncherdev.framework.network.ServiceState;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;

public class PassiveDownloadTask extends ServiceState {
  public PassiveDownloadTask(Context context, String downloadIdentification, String downloadUrl, String downloadPath, String downloadCheckMd5, DownloadTaskListener currentState) {
    super(context, downloadIdentification, downloadUrl, downloadPath, downloadCheckMd5, currentState);
  }

  public PassiveDownloadTask(Context context, BaseDownloadInfo downloadInfo, DownloadTaskListener currentState) {
    this(context, downloadInfo.getDownloadIdentification(), downloadInfo.getDownloadUrl(), downloadInfo.getDownloadPath(), downloadInfo.getDownloadCheckMd5(), currentState);
    downloadInfo.downloadTask = this;
    this.downloadInfo = downloadInfo;
  }

  @Override
  protected void onFailed(String identification, String downloadUrl, int error, long downloadSize, long totalSize) {
    DownloadScheduler.removeTask(identification);

    // Error 2 leaves the task out of the queues; other errors put it back as pending, where
    // refreshCurrent below may pick it again at once.
    if (error != 2) {
      DownloadScheduler.addPending(this.downloadInfo);
    }

    refreshCurrent();
  }

  @Override
  protected void onProgress(String identification, String downloadUrl, long downloadSize, long totalSize, int percent) {
  }

  @Override
  protected void onFinished(String identification, String downloadUrl, String md5, long totalSize) {
    DownloadServiceHelper.removeRecord(this.context, this.downloadInfo);

    DownloadScheduler.removeTask(identification);

    refreshCurrent();
  }

  @Override
  protected void onStarted(String identification, String downloadUrl, long totalSize, int startPoint) {
  }

  @Override
  protected void onPaused(String identification, String downloadUrl) {
    DownloadScheduler.removeTask(identification);

    boolean shouldPending = false;

    // Only Wi-Fi is checked, whatever the task's 3G setting, so a pause while Wi-Fi is up leaves
    // the task out of both queues.
    if (!DeviceUtil.isWifiEnable(this.context)) {
      shouldPending = true;
    }

    if (shouldPending) {
      DownloadScheduler.addPending(this.downloadInfo);
    }

    refreshCurrent();
  }

  /**
   * Nothing starts while another task is active or Wi-Fi is off, as DownloadScheduler.pollPending
   * decides.
   */
  private void refreshCurrent() {
    BaseDownloadInfo downloadInfo = DownloadScheduler.pollPending(this.context);
    if (downloadInfo != null)
      downloadInfo.start(this.context);
  }

  @Override
  public final void cancel() {
    DownloadScheduler.removeTask(this.downloadInfo.getIdentification());

    super.cancel();
  }
}
