/*
 * Client side of the binder for calls that cross processes. Each method writes the interface
 * token, the package name and each boolean as 1 or 0, in the order
 * LocalThemeServiceStub.onTransact reads them. It then sends transaction code 1 or 2 and rethrows
 * any exception the reply carries.
 */
package com.baidu.dx.personalize.theme;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class LocalThemeServiceProxy implements ILocalThemeService {
	private IBinder remote;

	LocalThemeServiceProxy(final IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void applyTheme(String pkg, boolean showToast) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.baidu.dx.personalize.theme.ILocalThemeService");
			_data.writeString(pkg);
			_data.writeInt((showToast) ? 1 : 0);
			remote.transact(
					1, _data, _reply, 0);
			_reply.readException();
		} finally {
			// Both parcels come from the shared pool and go back to it even when transact or
			// readException throws.
			_reply.recycle();
			_data.recycle();
		}
		        
		
	}
	
	@Override
	public void applyThemeWithFlags(String pkg, boolean isRestartProcess,boolean showToast)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.baidu.dx.personalize.theme.ILocalThemeService");
			_data.writeString(pkg);
			_data.writeInt((isRestartProcess) ? 1 : 0);
			_data.writeInt((showToast) ? 1 : 0);
			remote.transact(
					2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}
	
	
	
}
