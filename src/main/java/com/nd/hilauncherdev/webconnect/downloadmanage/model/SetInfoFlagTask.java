/*
 * Runnable that passes an info and a boolean to the bound service's setInfoFlag; runWithRetry runs
 * it directly once bound, and a RemoteException is only printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

class SetInfoFlagTask
  implements Runnable
{
  final DownloadServiceClient owner;
  final BaseDownloadInfo info;
  final boolean value;

  SetInfoFlagTask(DownloadServiceClient owner, BaseDownloadInfo info, boolean value)
  {
    this.owner = owner;
    this.info = info;
    this.value = value;
  }

  @Override
  public void run() {
    try {
      this.owner.service.setInfoFlag(this.info, this.value);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
