package com.daldato.pandora;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that marshals each call into a Parcel and performs a blocking transact.
 */
class IPandoraService$Stub$Proxy implements IPandoraService {
	private IBinder mRemote;

	IPandoraService$Stub$Proxy(IBinder remote) {
		this.mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.mRemote;
	}

	public String getInterfaceDescriptor() {
		return "com.daldato.pandora.IPandoraService";
	}

	@Override
	public ComponentName startService(Intent intent)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token must come first because the stub's enforceInterface reads it before any
			// argument.
			data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
			if (intent != null) {
				data.writeInt(1);
				intent.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// Flags 0 make a synchronous call, so reply holds the result when transact returns.
			this.mRemote.transact(1, data, reply, 0);
			// Rethrows any exception the remote side wrote before the result is read.
			reply.readException();
			ComponentName result;
			if (reply.readInt() != 0)
				result = ComponentName.CREATOR
						.createFromParcel(reply);
			else
				result = null;
			return result;
		} finally {
			// Both parcels are recycled even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public int stopService(Intent intent) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
			if (intent != null) {
				data.writeInt(1);
				intent.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			this.mRemote.transact(2, data, reply, 0);
			reply.readException();
			int result = reply.readInt();
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean stopServiceToken(ComponentName componentName,
			IBinder token, int startId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
			if (componentName != null) {
				data.writeInt(1);
				componentName.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// The token is written after the component and before startId; the stub reads them
			// back in that order.
			data.writeStrongBinder(token);
			data.writeInt(startId);
			this.mRemote.transact(3, data, reply, 0);
			reply.readException();
			int value = reply.readInt();
			boolean result = false;
			if (value != 0)
				result = true;
			else
				result = false;
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public IBinder bindService(Intent intent, int flags)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
			if (intent != null) {
				data.writeInt(1);
				intent.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// Flags follow the intent, matching the read order in the stub.
			data.writeInt(flags);
			this.mRemote.transact(4, data, reply, 0);
			reply.readException();
			// Null when the remote returned no binder.
			IBinder binder = reply.readStrongBinder();
			return binder;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean unbindService(ComponentName componentName)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
			if (componentName != null) {
				data.writeInt(1);
				componentName.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			this.mRemote.transact(5, data, reply, 0);
			reply.readException();
			int value = reply.readInt();
			boolean result = false;
			if (value != 0)
				result = true;
			else
				result = false;
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void broadcastIntent(Intent intent) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
			if (intent != null) {
				data.writeInt(1);
				intent.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// There is no return value, but the call still waits so that remote exceptions surface
			// here.
			this.mRemote.transact(6, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
