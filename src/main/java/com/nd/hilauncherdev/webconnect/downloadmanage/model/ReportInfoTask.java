/*
 * Runnable that passes a BaseDownloadInfo to the bound service's reportInfo with no result;
 * runWithRetry runs it directly once bound, and a RemoteException is only printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

class ReportInfoTask
  implements Runnable
{
  final DownloadServiceClient owner;
  final BaseDownloadInfo info;

  ReportInfoTask(DownloadServiceClient owner, BaseDownloadInfo info)
  {
    this.owner = owner;
    this.info = info;
  }

  @Override
  public void run() {
    try {
      this.owner.service.reportInfo(this.info);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
