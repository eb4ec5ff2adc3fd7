/*
 * Stand-in for the AIDL stub of the separate lock-screen app: a Binder that holds the lock state
 * (enabled, current theme) and answers the ServiceState calls, and asInterface() as the AIDL
 * compiler writes it (the local object when in process, a transact() proxy otherwise).
 */
package com.baidu.lock.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceStub extends Binder implements ServiceState {

    static final String DESCRIPTOR = "com.baidu.lock.aidl.ServiceState";
    static final int APPLY_THEME = IBinder.FIRST_CALL_TRANSACTION;
    static final int GET_LOCK_SCREEN = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int RESET = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int SET_LOCK_ENABLED = IBinder.FIRST_CALL_TRANSACTION + 3;

    private String lockScreen = "";
    private boolean enabled;

    public ServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static ServiceState asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ServiceState) {
            return (ServiceState) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public synchronized void applyTheme(String theme, boolean reload) {
        lockScreen = theme == null ? "" : theme;
    }

    @Override
    public synchronized String getLockScreen() {
        return lockScreen;
    }

    @Override
    public synchronized void reset() {
        lockScreen = "";
    }

    @Override
    public synchronized void setLockEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isLockEnabled() {
        return enabled;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case APPLY_THEME:
                data.enforceInterface(DESCRIPTOR);
                applyTheme(data.readString(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case GET_LOCK_SCREEN:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(getLockScreen());
                return true;
            case RESET:
                data.enforceInterface(DESCRIPTOR);
                reset();
                reply.writeNoException();
                return true;
            case SET_LOCK_ENABLED:
                data.enforceInterface(DESCRIPTOR);
                setLockEnabled(data.readInt() != 0);
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static final class Proxy implements ServiceState {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private Parcel call(int code, Object arg1, Object arg2) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (arg1 instanceof String) {
                    data.writeString((String) arg1);
                }
                if (arg1 instanceof Boolean) {
                    data.writeInt((Boolean) arg1 ? 1 : 0);
                }
                if (arg2 instanceof Boolean) {
                    data.writeInt((Boolean) arg2 ? 1 : 0);
                }
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } finally {
                data.recycle();
            }
        }

        @Override
        public void applyTheme(String theme, boolean reload) throws RemoteException {
            // A null theme is sent as an empty string in this stub, while a proxy written by the
            // AIDL compiler sends null unchanged.
            call(APPLY_THEME, theme == null ? "" : theme, reload).recycle();
        }

        @Override
        public String getLockScreen() throws RemoteException {
            Parcel reply = call(GET_LOCK_SCREEN, null, null);
            try {
                return reply.readString();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void reset() throws RemoteException {
            call(RESET, null, null).recycle();
        }

        @Override
        public void setLockEnabled(boolean enabled) throws RemoteException {
            call(SET_LOCK_ENABLED, enabled, null).recycle();
        }
    }
}
