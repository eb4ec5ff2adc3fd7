/*
 * Runnable that asks the bound download service to add an info and passes the boxed boolean result
 * to the callback, if one was given; a RemoteException is only printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

class AddDownloadTask
  implements Runnable
{
  final DownloadServiceClient owner;
  final BaseDownloadInfo info;
  final ResultCallback callback;

  AddDownloadTask(DownloadServiceClient owner, BaseDownloadInfo info, ResultCallback callback)
  {
    this.owner = owner;
    this.info = info;
    this.callback = callback;
  }

  @Override
  public void run() {
    // This runs later from a handler post, so the binding is checked again here; a release or a
    // disconnect may have cleared it in between.
    if (this.owner.service != null)
      try {
        boolean result = this.owner.service.addDownload(this.info);

        if (this.callback != null)
          this.callback.onResult(Boolean.valueOf(result));
      }
      catch (RemoteException e) {
        e.printStackTrace();
      }
  }
}
