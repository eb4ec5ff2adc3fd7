package com.daldato.pandora;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side base; subclasses implement the six operations, and onTransact unmarshals arguments
 * for them.
 */
public abstract class IPandoraService$Stub extends Binder implements
		IPandoraService {
	private static final String DESCRIPTOR = "com.daldato.pandora.IPandoraService";
	static final int TRANSACTION_startService = 1;
	static final int TRANSACTION_stopService = 2;
	static final int TRANSACTION_stopServiceToken = 3;
	static final int TRANSACTION_bindService = 4;
	static final int TRANSACTION_unbindService = 5;
	static final int TRANSACTION_broadcastIntent = 6;

	public IPandoraService$Stub() {
		attachInterface(this, "com.daldato.pandora.IPandoraService");
	}

	/**
	 * Same-process callers get the local object directly; other processes get a Proxy; a null
	 * binder gives null.
	 */
	public static IPandoraService asInterface(IBinder binder) {
		IPandoraService service;
		if (binder == null) {
			service = null;
		} else {
			IInterface localInterface = binder
					.queryLocalInterface("com.daldato.pandora.IPandoraService");
			if ((localInterface != null)
					&& ((localInterface instanceof IPandoraService)))
				service = (IPandoraService) localInterface;
			else
				service = new IPandoraService$Stub$Proxy(binder);
		}
		return service;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException {
		boolean result;
		Intent intent;
		ComponentName componentName;
		IBinder binder;
		switch (code) {
		default:
			result = super.onTransact(code, data, reply, flags);
			break;
		// This is the value of IBinder.INTERFACE_TRANSACTION, used for the descriptor query.
		case 1598968902:
			reply.writeString("com.daldato.pandora.IPandoraService");
			result = true;
			break;
		case 1:
			data.enforceInterface("com.daldato.pandora.IPandoraService");
			if (data.readInt() != 0)
				intent = Intent.CREATOR.createFromParcel(data);
			else
				intent = null;
			ComponentName startedName = startService(intent);
			reply.writeNoException();
			if (startedName != null) {
				reply.writeInt(1);
				// Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return value.
				startedName.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			result = true;
			break;
		case 2:
			data.enforceInterface("com.daldato.pandora.IPandoraService");
			if (data.readInt() != 0)
				intent = Intent.CREATOR.createFromParcel(data);
			else
				intent = null;
			int stopResult = stopService(intent);
			reply.writeNoException();
			reply.writeInt(stopResult);
			result = true;
			break;
		case 3:
			data.enforceInterface("com.daldato.pandora.IPandoraService");
			if (data.readInt() != 0)
				componentName = ComponentName.CREATOR.createFromParcel(data);
			else
				componentName = null;
			// Java evaluates arguments left to right, so the binder is read before startId,
			// matching the proxy.
			boolean stopped = stopServiceToken(componentName,
					data.readStrongBinder(), data.readInt());
			reply.writeNoException();
			// Booleans travel as ints, 1 for true and 0 for false.
			reply.writeInt(stopped ? 1 : 0);
			result = true;
			break;
		case 4:
			data.enforceInterface("com.daldato.pandora.IPandoraService");
			if (data.readInt() != 0)
				intent = Intent.CREATOR.createFromParcel(data);
			else
				intent = null;
			binder = bindService(intent, data.readInt());
			reply.writeNoException();
			reply.writeStrongBinder(binder);
			result = true;
			break;
		case 5:
			data.enforceInterface("com.daldato.pandora.IPandoraService");
			if (data.readInt() != 0)
				componentName = ComponentName.CREATOR.createFromParcel(data);
			else
				componentName = null;
			boolean unbound = unbindService(componentName);
			reply.writeNoException();
			reply.writeInt(unbound ? 1 : 0);
			result = true;
			break;
		case 6:
			data.enforceInterface("com.daldato.pandora.IPandoraService");
			if (data.readInt() != 0)
				intent = Intent.CREATOR.createFromParcel(data);
			else
				intent = null;
			broadcastIntent(intent);
			reply.writeNoException();
			result = true;
		}
		return result;
	}
}
