/*
 * Stand-in for the AIDL interface of the separate lock-screen app (com.baidu.lock.aidl): the
 * calls the launcher makes on the bound lock service.
 */
package com.baidu.lock.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceState extends IInterface {

    /** Applies the lock theme at the given path or package; reload asks the lock to redraw now. */
    void applyTheme(String theme, boolean reload) throws RemoteException;

    /** The lock screen now in use. */
    String getLockScreen() throws RemoteException;

    /** Drops the applied theme, back to the lock app's own look. */
    void reset() throws RemoteException;

    void setLockEnabled(boolean enabled) throws RemoteException;
}
