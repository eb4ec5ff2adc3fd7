/*
 * Runnable that asks the bound service's queryInfo about an identification and passes the boxed
 * boolean to the callback when one is given.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

class QueryInfoTask
  implements Runnable
{
  final DownloadServiceClient owner;
  final String identification;
  final ResultCallback callbackClass;

  QueryInfoTask(DownloadServiceClient owner, String identification, ResultCallback callbackClass)
  {
    this.owner = owner;
    this.identification = identification;
    this.callbackClass = callbackClass;
  }

  @Override
  public void run() {
    try {
      // There is no null check because runWithRetry runs this directly just after it sees a bound
      // service.
      boolean result = this.owner.service.queryInfo(this.identification);

      if (this.callbackClass != null)
        this.callbackClass.onResult(Boolean.valueOf(result));
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }
}
