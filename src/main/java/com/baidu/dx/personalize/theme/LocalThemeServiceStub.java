/*
 * Server-side base of the theme binder. onTransact unpacks codes 1 and 2 into applyTheme and
 * applyThemeWithFlags, which subclasses such as LocalThemeServiceImpl implement. asInterface turns
 * an IBinder into a direct reference or a LocalThemeServiceProxy.
 */
package com.baidu.dx.personalize.theme;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 本地主题使用AIDL
 */
public abstract class LocalThemeServiceStub extends Binder implements
		ILocalThemeService {

	/**
	 * Construct the stub at attach it to the interface.
	 */
	public LocalThemeServiceStub() {
		// Registering the descriptor is what lets queryLocalInterface hand back this object within
		// the same process.
		this.attachInterface(this, "com.baidu.dx.personalize.theme.ILocalThemeService");
	}

	/**
	 * Cast an IBinder object into an ILocalThemeService interface,
	 * generating a proxy if needed.
	 */
	public static ILocalThemeService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface("com.baidu.dx.personalize.theme.ILocalThemeService");
		// A local match is called directly without parcels; a remote binder gets a proxy.
		if (((iin != null) && (iin instanceof ILocalThemeService))) {
			return ((ILocalThemeService) iin);
		}
		return new LocalThemeServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean result = true;

		switch (code) {
		// Answers the descriptor query that Binder sends to identify the interface.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.baidu.dx.personalize.theme.ILocalThemeService");
			break;
		}
		// applyTheme
		case 1: {
			data.enforceInterface("com.baidu.dx.personalize.theme.ILocalThemeService");
			String _arg0;
			_arg0 = data.readString();
			boolean _arg1;
			// Any nonzero int reads as true, matching the proxy, which writes 1 or 0.
			_arg1 = (0 != data.readInt());
			
			applyTheme(_arg0, _arg1);
			reply.writeNoException();
			break;
		}
		// applyThemeWithFlags
		case 2: {
			data.enforceInterface("com.baidu.dx.personalize.theme.ILocalThemeService");
			String _arg0;
			_arg0 = data.readString();
			boolean _arg1;
			_arg1 = (0 != data.readInt());
			boolean _arg2;
			_arg2 = (0 != data.readInt());
			applyThemeWithFlags(_arg0, _arg1,_arg2);
			reply.writeNoException();
			break;
		}
		default: {
			// Unknown codes fall back to Binder's default handling.
			result = super.onTransact(code, data, reply, flags);
			break;
		}
		}
		return result;
	}
}
