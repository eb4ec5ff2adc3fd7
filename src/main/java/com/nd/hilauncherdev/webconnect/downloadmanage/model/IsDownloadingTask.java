/*
 * Runnable that asks the bound service whether an identification is downloading and passes the
 * boxed answer to the callback when one is given.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

class IsDownloadingTask
  implements Runnable
{
  final DownloadServiceClient owner;
  final String identification;
  final ResultCallback callback;

  IsDownloadingTask(DownloadServiceClient owner, String identification, ResultCallback callback)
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
      boolean result = this.owner.service.isDownloading(this.identification);

      if (this.callback != null)
        this.callback.onResult(Boolean.valueOf(result));
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }
}
