/*
 * Runnable that sends an identification and a hold boolean to the bound service's setTaskHold; it
 * runs directly inside runWithRetry once bound, and a RemoteException is only printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

class SetTaskHoldTask
  implements Runnable
{
  final DownloadServiceClient owner;
  final String identification;
  final boolean value;

  SetTaskHoldTask(DownloadServiceClient owner, String identification, boolean value)
  {
    this.owner = owner;
    this.identification = identification;
    this.value = value;
  }

  @Override
  public void run() {
    try {
      this.owner.service.setTaskHold(this.identification, this.value);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
