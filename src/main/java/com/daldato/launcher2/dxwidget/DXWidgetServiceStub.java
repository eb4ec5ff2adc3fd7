/*
 * Turns incoming binder transactions for the widget service into calls on the abstract
 * IDXWidgetService methods, which a subclass implements. onTransact chooses the method by
 * transaction code, checks the caller's interface token, and then reads the arguments from the
 * parcel in a fixed order. Each nullable ComponentName or RemoteViews is preceded by an int: 0
 * means null, and any other value means the object follows. Every reply begins with
 * writeNoException, and getters then append their return value. Any code not handled here is
 * passed to Binder.
 */
package com.daldato.launcher2.dxwidget;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.RemoteViews;

public abstract class DXWidgetServiceStub extends Binder implements IDXWidgetService {

    public DXWidgetServiceStub() {
        // Registers this object under the descriptor, so that queryLocalInterface in the same
        // process returns it directly. Remote callers must send this exact string as their
        // interface token.
        this.attachInterface(this,"com.daldato.launcher2.dxwidget.IDXWidgetService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code)
        {
            case INTERFACE_TRANSACTION:
            {
                // Answers a descriptor query with the same string that every other case enforces.
                // Nothing is read from data.
                reply.writeString("com.daldato.launcher2.dxwidget.IDXWidgetService");
                return true;
            }
            case TRANSACTION_updateComponentViews:
            {
                // enforceInterface throws SecurityException when the caller's token differs from
                // the descriptor, so a mismatched caller never reaches the implementation.
                data.enforceInterface("com.daldato.launcher2.dxwidget.IDXWidgetService");

                // If the presence flag is 0, componentName stays null and no parcelable bytes are
                // consumed. The next read then starts at the RemoteViews flag.
                ComponentName componentName = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;

                RemoteViews remoteViews = data.readInt() != 0 ? RemoteViews.CREATOR.createFromParcel(data) : null;

                // The reply gets the no-exception marker only after the implementation returns.
                // The caller learns nothing else about the outcome.
                this.updateComponentViews(componentName, remoteViews);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_updateAppWidgetForComponent:
            {
                data.enforceInterface("com.daldato.launcher2.dxwidget.IDXWidgetService");

                ComponentName componentName = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;

                // The arguments are read as component, then id, then views, so the sender must
                // write them in that order. For example, the sequence 1+component, 5, 0 gives id 5
                // with null views.
                int appWidgetId = data.readInt();

                RemoteViews remoteViews = data.readInt() != 0 ? RemoteViews.CREATOR.createFromParcel(data) : null;

                this.updateAppWidgetForComponent(componentName,appWidgetId,remoteViews);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_updateAppWidget:
            {
                data.enforceInterface("com.daldato.launcher2.dxwidget.IDXWidgetService");

                int appWidgetId = data.readInt();

                RemoteViews remoteViews = data.readInt() != 0 ? RemoteViews.CREATOR.createFromParcel(data) : null;

                this.updateAppWidget(appWidgetId,remoteViews);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_updateAppWidgetIds:
            {
                data.enforceInterface("com.daldato.launcher2.dxwidget.IDXWidgetService");

                // createIntArray reads a length prefix followed by that many ints. A length of -1
                // produces a null array.
                int[] appWidgetIds = data.createIntArray();

                RemoteViews remoteViews = data.readInt() != 0 ? RemoteViews.CREATOR.createFromParcel(data) : null;

                this.updateAppWidgetIds(appWidgetIds,remoteViews);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getAppWidgetIds:
            {
                data.enforceInterface("com.daldato.launcher2.dxwidget.IDXWidgetService");

                ComponentName componentName = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;

                // The implementation may return null. writeIntArray encodes null as length -1,
                // which the reader's createIntArray turns back into null.
                int[] _result = this.getAppWidgetIds(componentName);
                reply.writeNoException();
                reply.writeIntArray(_result);
                return true;
            }
            case TRANSACTION_getProtocolVersion:
            {
                data.enforceInterface("com.daldato.launcher2.dxwidget.IDXWidgetService");

                // The int result is written after the exception marker, so the caller reads the
                // marker first and then the value.
                int _result = this.getProtocolVersion();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getVersionName:
            {
                data.enforceInterface("com.daldato.launcher2.dxwidget.IDXWidgetService");

                // A null version name is written as a null string. The caller reads it back as
                // null, not as an empty string.
                String _result = this.getVersionName();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getFeatureLevel: {
                data.enforceInterface("com.daldato.launcher2.dxwidget.IDXWidgetService");

                int _result = this.getFeatureLevel();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
        }
        // Unknown codes go to Binder's default handling, which returns false for codes it does not
        // recognize either.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * The codes are offsets from FIRST_CALL_TRANSACTION and are matched by value, not by
     * declaration order. Any caller must use identical numbers, and renumbering one breaks callers
     * built against the old values.
     */
    static final int TRANSACTION_updateAppWidget = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_updateComponentViews = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_updateAppWidgetForComponent = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_getAppWidgetIds = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_getProtocolVersion = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_getVersionName = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_updateAppWidgetIds = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_getFeatureLevel = IBinder.FIRST_CALL_TRANSACTION + 7;
}
