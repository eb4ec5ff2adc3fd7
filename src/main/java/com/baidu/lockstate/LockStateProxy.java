/*
 * Client side of a Binder interface for lock state. Each method writes the interface descriptor
 * and its arguments into a request Parcel, sends a blocking transaction with a fixed code, and
 * reads the reply. The codes 1 to 7, and the order in which values are written, must match the
 * switch in LockStateStub.onTransact, which reads them back in that order. Every call obtains two
 * Parcels and recycles both in finally, even when transact or readException throws.
 */
package com.baidu.lockstate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class LockStateProxy implements LockStateService {
	/**
	 * The binder that every transaction is sent to; asBinder returns it unchanged.
	 */
	private IBinder remote;

	LockStateProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public boolean isLocked() throws RemoteException {
		boolean ret = false;

		Parcel requestParcel = Parcel.obtain();
		Parcel responseParcel = Parcel.obtain();
		try {
			requestParcel.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
			// A flags value of 0 makes the call block until the other side has written the reply.
			remote.transact(1, requestParcel, responseParcel, 0);
			// Rethrows any exception the other side wrote into the reply. It must run before the
			// result is read, because the reply starts with that exception header.
			responseParcel.readException();
			// The boolean travels as an int, and any nonzero value reads as true.
			ret = (0 != responseParcel.readInt());
			return ret;
		} finally {
			responseParcel.recycle();
			requestParcel.recycle();
		}
	}

	@Override
	public boolean isLockEnabled() throws RemoteException {
		boolean ret = false;

		Parcel requestParcel = Parcel.obtain();
		Parcel responseParcel = Parcel.obtain();
		try {
			requestParcel.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
			remote.transact(2, requestParcel, responseParcel, 0);
			responseParcel.readException();
			ret = (0 != responseParcel.readInt());
			return ret;
		} finally {
			responseParcel.recycle();
			requestParcel.recycle();
		}
	}

	@Override
	public void setLocked(boolean locked) throws RemoteException {
		Parcel requestParcel = Parcel.obtain();
		Parcel responseParcel = Parcel.obtain();
		try {
			requestParcel.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
			// true is sent as 1 and false as 0, which matches the nonzero test in the stub.
			requestParcel.writeInt(locked ? 1 : 0);
			remote.transact(3, requestParcel, responseParcel, 0);
			responseParcel.readException();
		} finally {
			responseParcel.recycle();
			requestParcel.recycle();
		}
	}

	@Override
	public void setStateFor(String who, boolean locked) throws RemoteException {
		Parcel requestParcel = Parcel.obtain();
		Parcel responseParcel = Parcel.obtain();
		try {
			requestParcel.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
			// The string is written before the int, and the stub reads them in the same order;
			// swapping either side would misread both values.
			requestParcel.writeString(who);
			requestParcel.writeInt(locked ? 1 : 0);
			remote.transact(4, requestParcel, responseParcel, 0);
			responseParcel.readException();
		} finally {
			responseParcel.recycle();
			requestParcel.recycle();
		}
	}

	@Override
	public String getCurrentState() throws RemoteException {
		Parcel requestParcel = Parcel.obtain();
		Parcel responseParcel = Parcel.obtain();
		try {
			requestParcel.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
			remote.transact(5, requestParcel, responseParcel, 0);
			responseParcel.readException();
			// Returns whatever string the reply holds, which is null if the other side wrote null.
			return responseParcel.readString();
		} finally {
			responseParcel.recycle();
			requestParcel.recycle();
		}
	}

	@Override
	public boolean isUnlockAllowed() throws RemoteException {
		boolean ret = false;

		Parcel requestParcel = Parcel.obtain();
		Parcel responseParcel = Parcel.obtain();
		try {
			requestParcel.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
			remote.transact(6, requestParcel, responseParcel, 0);
			responseParcel.readException();
			ret = (0 != responseParcel.readInt());
			return ret;
		} finally {
			responseParcel.recycle();
			requestParcel.recycle();
		}
	}

	@Override
	public String getLockInfo() throws RemoteException {
		Parcel requestParcel = Parcel.obtain();
		Parcel responseParcel = Parcel.obtain();

		try {
			requestParcel.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
			remote.transact(7, requestParcel, responseParcel, 0);
			responseParcel.readException();
			return responseParcel.readString();
		} finally {
			responseParcel.recycle();
			requestParcel.recycle();
		}
	}

}
