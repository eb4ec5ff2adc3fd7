package com.daldato.pandora;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder contract for the Pandora service; Stub and Proxy share transaction codes 1 to 6 in this
 * order.
 */
public abstract interface IPandoraService extends IInterface {
	public abstract ComponentName startService(Intent intent)
			throws RemoteException;

	public abstract int stopService(Intent intent) throws RemoteException;

	public abstract boolean stopServiceToken(ComponentName componentName,
			IBinder token, int startId) throws RemoteException;

	public abstract IBinder bindService(Intent intent, int flags)
			throws RemoteException;

	public abstract boolean unbindService(ComponentName componentName)
			throws RemoteException;

	public abstract void broadcastIntent(Intent intent)
			throws RemoteException;
}
