/*
 * Runnable that sends an identification and a boolean to the bound service's updateTaskFlag;
 * runWithRetry runs it directly once the binding exists, and a RemoteException is only printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

class UpdateTaskFlagTask
  implements Runnable
{
  final DownloadServiceClient owner;
  final String identification;
  final boolean value;

  UpdateTaskFlagTask(DownloadServiceClient owner, String identification, boolean value)
  {
    this.owner = owner;
    this.identification = identification;
    this.value = value;
  }

  @Override
  public void run() {
    try {
      this.owner.service.updateTaskFlag(this.identification, this.value);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
