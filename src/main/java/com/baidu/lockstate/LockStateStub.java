package com.baidu.lockstate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of the Binder interface. Codes 1–7 and the parcel field order must match
 * LockStateProxy exactly.
 */
public abstract class LockStateStub extends Binder implements LockStateService {
	public static LockStateService asInterface(IBinder paramIBinder) {
		LockStateService localILockStateService = null;
		if (paramIBinder == null) {
			localILockStateService = null;
		} else {
			// In the same process, the local object is returned and calls are direct. Otherwise
			// calls go through LockStateProxy.
			IInterface localIInterface = paramIBinder.queryLocalInterface("com.baidu.screenlock.common.ILockStateService");
			if ((localIInterface != null) && ((localIInterface instanceof LockStateService))) {
				localILockStateService = (LockStateService) localIInterface;
			} else {
				localILockStateService = new LockStateProxy(paramIBinder);
			}
		}
		return localILockStateService;
	}

	@Override
	public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException {
		boolean bool = true;
		switch (paramInt1) {
		default:
			// Unknown codes get the default Binder handling.
			bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
			break;
		case INTERFACE_TRANSACTION: {
			// The descriptor must stay identical to the token every proxy call writes.
			paramParcel2.writeString("com.baidu.screenlock.common.ILockStateService");
			break;
		}
		case 1: {
			// Rejects a parcel that does not start with the matching interface token.
			paramParcel1.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			boolean bLocked = isLocked();
			// writeNoException must come before the result, because the proxy calls readException
			// before reading it.
			paramParcel2.writeNoException();
			paramParcel2.writeInt(bLocked ? 1 : 0);
			break;
		}
		case 2: {
			paramParcel1.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			boolean enabled = isLockEnabled();
			paramParcel2.writeNoException();
			paramParcel2.writeInt(enabled ? 1 : 0);
			break;
		}
		case 3: {
			paramParcel1.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			// Booleans travel as ints, and any nonzero value is true.
			boolean locked = 0 != paramParcel1.readInt();
			setLocked(locked);
			paramParcel2.writeNoException();
			break;
		}
		case 4: {
			paramParcel1.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			// The string is read before the int, matching the order setStateFor writes them.
			String str = paramParcel1.readString();
			boolean state = 0 != paramParcel1.readInt();
			setStateFor(str, state);
			paramParcel2.writeNoException();
			break;
		}
		case 5: {
			paramParcel1.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			String str = getCurrentState();
			paramParcel2.writeNoException();
			paramParcel2.writeString(str);
			break;
		}
		case 6: {
			paramParcel1.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			boolean allowed = isUnlockAllowed();
			paramParcel2.writeNoException();
			paramParcel2.writeInt(allowed ? 1 : 0);
			break;
		}
		case 7: {
			paramParcel1.enforceInterface("com.baidu.screenlock.common.ILockStateService");
			String str = getLockInfo();
			paramParcel2.writeNoException();
			paramParcel2.writeString(str);
			break;
		}
		}
		return bool;
	}

}
