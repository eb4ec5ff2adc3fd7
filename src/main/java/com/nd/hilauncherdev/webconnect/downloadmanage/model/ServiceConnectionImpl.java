/*
 * Binding callback that stores the service interface on the client, which runWithRetry takes as
 * the go-ahead, then sends the client's service class name, callback class name and action name.
 * The onServiceConnected hook runs only if all three succeed. Disconnecting clears the interface,
 * so later calls retry.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class ServiceConnectionImpl
  implements ServiceConnection
{
  final DownloadServiceClient owner;

  ServiceConnectionImpl(DownloadServiceClient owner)
  {
    this.owner = owner;
  }

  @Override
  public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    this.owner.service = DownloadManagerServiceStub.asInterface(iBinder);
    try {
      this.owner.service.setServiceClassName(this.owner.getServiceClass().getName());
      this.owner.service.setCallbackClassName(this.owner.getCallbackClass().getName());
      this.owner.service.setActionName(this.owner.getActionName());
      this.owner.onServiceConnected();
    }
    catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName componentName) {
    this.owner.service = null;
  }
}
