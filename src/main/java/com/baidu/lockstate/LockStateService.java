package com.baidu.lockstate;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The screen-lock state interface (descriptor com.baidu.screenlock.common.ILockStateService), in the
 * order of its transaction codes 1-7.
 */
public interface LockStateService extends IInterface {

	/**
	 * Declaration order sets the transaction codes 1 to 7, so reordering or inserting a method
	 * changes the codes and breaks callers across the binder.
	 */
	boolean isLocked() throws RemoteException;

	boolean isLockEnabled() throws RemoteException;

	void setLocked(boolean locked) throws RemoteException;

	void setStateFor(String name, boolean state) throws RemoteException;

	String getCurrentState() throws RemoteException;

	boolean isUnlockAllowed() throws RemoteException;

	String getLockInfo() throws RemoteException;
}
