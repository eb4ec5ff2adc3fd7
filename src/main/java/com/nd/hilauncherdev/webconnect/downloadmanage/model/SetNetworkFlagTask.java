/*
 * Runnable that sends an identification and its use-3G boolean to the bound service's
 * setNetworkFlag, run directly by runWithRetry once bound; a RemoteException is only printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

class SetNetworkFlagTask
  implements Runnable
{
  final DownloadServiceClient owner;
  final String identification;
  final boolean value;

  SetNetworkFlagTask(DownloadServiceClient owner, String identification, boolean value)
  {
    this.owner = owner;
    this.identification = identification;
    this.value = value;
  }

  @Override
  public void run() {
    try {
      this.owner.service.setNetworkFlag(this.identification, this.value);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
