/*
 * Server side of the lock-state Binder interface. Subclasses implement the LockStateService
 * methods, and onTransact unpacks each incoming call by code, runs the matching method and writes
 * its result into the reply. asInterface turns a binder into a LockStateService, using the local
 * object when the binder offers one and a LockStateProxy otherwise.
 */
package com.baidu.lockstate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LockStateStub extends Binder implements LockStateService {
	public static LockStateService asInterface(IBinder binder) {
		LockStateService service = null;
		// A null binder gives null, not a proxy.
		if (binder == null) {
			service = null;
		} else {
			IInterface localInterface = binder.queryLocalInterface("com.baidu.screenlock.common.ILockStateService");
			// A local interface of some other type also falls back to a proxy.
			if ((localInterface != null) && ((localInterface instanceof LockStateService))) {
				service = (LockStateService) localInterface;
			} else {
				service = new LockStateProxy(binder);
			}
		}
		return service;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean handled = true;
		switch (code) {
		default:
			// Codes not listed here go to Binder's own handling, and its result is returned
			// instead of true.
			handled = super.onTransact(code, data, reply, flags);
			break;
		// Answers a descriptor query with the same string the proxy writes as its token.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.baidu.screenlock.common.ILockStateService");
			break;
		}
		case 1: {
			// enforceInterface checks the caller's token against the descriptor before any
			// argument is read, and throws if the two differ.
			data.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			boolean bLocked = isLocked();
			// writeNoException must come before the result, because the proxy calls readException
			// before it reads the value.
			reply.writeNoException();
			reply.writeInt(bLocked ? 1 : 0);
			break;
		}
		case 2: {
			data.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			boolean enabled = isLockEnabled();
			reply.writeNoException();
			reply.writeInt(enabled ? 1 : 0);
			break;
		}
		case 3: {
			data.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			boolean locked = 0 != data.readInt();
			setLocked(locked);
			reply.writeNoException();
			break;
		}
		case 4: {
			data.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			String str = data.readString();
			boolean state = 0 != data.readInt();
			setStateFor(str, state);
			reply.writeNoException();
			break;
		}
		case 5: {
			data.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			String str = getCurrentState();
			reply.writeNoException();
			reply.writeString(str);
			break;
		}
		case 6: {
			data.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			boolean allowed = isUnlockAllowed();
			reply.writeNoException();
			reply.writeInt(allowed ? 1 : 0);
			break;
		}
		case 7: {
			data.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			String str = getLockInfo();
			reply.writeNoException();
			reply.writeString(str);
			break;
		}
		}
		return handled;
	}

}
