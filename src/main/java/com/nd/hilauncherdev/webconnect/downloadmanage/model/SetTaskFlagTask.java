/*
 * Runnable that sends an identification and a boolean to the bound service's setTaskFlag;
 * runWithRetry runs it directly once bound, and a RemoteException is only printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

class SetTaskFlagTask
  implements Runnable
{
  final DownloadServiceClient owner;
  final String identification;
  final boolean value;

  SetTaskFlagTask(DownloadServiceClient owner, String identification, boolean value)
  {
    this.owner = owner;
    this.identification = identification;
    this.value = value;
  }

  @Override
  public void run() {
    try {
      this.owner.service.setTaskFlag(this.identification, this.value);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
