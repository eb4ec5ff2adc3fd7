/*
 * Runnable that asks the bound service to start the download for an identification and passes the
 * boxed boolean result to the callback when one is given.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

class StartDownloadTask
  implements Runnable
{
  final DownloadServiceClient owner;
  final String identification;
  final ResultCallback callback;

  StartDownloadTask(DownloadServiceClient owner, String identification, ResultCallback callback)
  {
    this.owner = owner;
    this.identification = identification;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      // There is no null check because runWithRetry runs this directly just after it sees a bound
      // service.
      boolean result = this.owner.service.startDownload(this.identification);

      if (this.callback != null)
        this.callback.onResult(Boolean.valueOf(result));
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }
}
