package com.daldato.pandora.system;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.FileDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * An IBinder that forwards every call to mBaseRemote. Only transact first gives the subclass a
 * chance to answer.
 */
public abstract class IBinderWrapper implements IBinder {
    protected IBinder mBaseRemote;

    /**
     * Registers one BinderData under both its method name and its transaction name. Callers must
     * pass the two maps in that order.
     */
    protected static void createIndexStub(String methodName, String transactionString,
            HashMap methodIndex, HashMap transactionIndex) {
        BinderData bd = new BinderData();
        bd.methodName = methodName;
        bd.transactionString = transactionString;
        methodIndex.put(methodName, bd);
        transactionIndex.put(transactionString, bd);
    }

    /**
     * Same as createIndexStub, but the transaction name is built the way AIDL stubs name their
     * constants. For example, "getPackageInfo" becomes "TRANSACTION_getPackageInfo".
     */
    protected static void createIndexStubAIDL(String methodName, HashMap methodIndex,
            HashMap transactionIndex) {
        String transactionString = "TRANSACTION_" + methodName;
        BinderData bd = new BinderData();
        bd.methodName = methodName;
        bd.transactionString = transactionString;
        methodIndex.put(methodName, bd);
        transactionIndex.put(transactionString, bd);
    }

    public IBinderWrapper(IBinder baseIBinder) {
        mBaseRemote = baseIBinder;
    }

    @Override
    public boolean pingBinder() {
        return mBaseRemote.pingBinder();
    }

    @Override
    public IInterface queryLocalInterface(String s) {
        return mBaseRemote.queryLocalInterface(s);
    }

    @Override
    public void dump(FileDescriptor fd, String[] args) throws RemoteException {
        mBaseRemote.dump(fd, args);
    }

    @Override
    public void dumpAsync(FileDescriptor fd, String[] args) throws RemoteException {
        mBaseRemote.dumpAsync(fd, args);
    }

    @Override
    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
            android.os.ShellCallback shellCallback, android.os.ResultReceiver resultReceiver) throws RemoteException {
        mBaseRemote.shellCommand(in, out, err, args, shellCallback, resultReceiver);
    }

    @Override
    public String getInterfaceDescriptor() throws RemoteException {
        return mBaseRemote.getInterfaceDescriptor();
    }

    @Override
    public boolean isBinderAlive() {
        return mBaseRemote.isBinderAlive();
    }

    /**
     * The hook runs first. The real binder sees the call only when hookTransact returns false, so
     * a hooked reply is never overwritten by the real one.
     */
    @Override
    public boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean rv = hookTransact(mBaseRemote, code, data, reply, flags);
        if (!rv) {
            rv = mBaseRemote.transact(code, data, reply, flags);
        }
        return rv;
    }

    @Override
    public void linkToDeath(IBinder.DeathRecipient recipient, int flags) throws RemoteException {
        mBaseRemote.linkToDeath(recipient, flags);
    }

    @Override
    public boolean unlinkToDeath(IBinder.DeathRecipient recipient, int flags) {
        return mBaseRemote.unlinkToDeath(recipient, flags);
    }

    /**
     * The entrance to sub class.
     * 
     * @param realBinder
     *            The real frameworks IBinder.
     * @param code
     *            The code of the request.
     * @param data
     *            The data sent.
     * @param reply
     *            The reply data.
     * @param flags
     *            The flags.
     * @return Whether the transaction was handled here.
     */
    protected abstract boolean hookTransact(final IBinder realBinder, final int code,
            final Parcel data, final Parcel reply, final int flags) throws RemoteException;

    protected abstract String transactionCodeToString(int code);

    /**
     * Binder data.
     */
    public static class BinderData {
        public String methodName;

        public String transactionString;

        public Method methodObj;

        /**
         * Stays 0 until a matching Stub field is found.
         */
        public int transactionCode;

        protected BinderData() {
        }
    }
}
