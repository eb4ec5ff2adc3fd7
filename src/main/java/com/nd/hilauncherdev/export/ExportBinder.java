/*
 * Receives incoming Binder transactions for the export service and routes each one to the matching
 * ExportApi method, which a concrete subclass implements. The constructor registers this object
 * under the service descriptor. onTransact checks that same descriptor on each method call, reads
 * the arguments in the order the caller wrote them, and invokes the method. It then writes a
 * no-exception header followed by the result. Codes it does not recognize go to Binder's default
 * handling.
 */
package com.nd.hilauncherdev.export;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.hilauncherdev.export.app.AppEntity;
import com.nd.hilauncherdev.export.app.WebappEntity;
import com.nd.hilauncherdev.export.config.ConfigEntity;
import com.nd.hilauncherdev.export.theme.CurThemeEntity;
import com.nd.hilauncherdev.export.theme.KeyConfigEntity;
import com.nd.hilauncherdev.export.theme.ModuleEntity;
import com.nd.hilauncherdev.export.theme.ThemeEntity;

public abstract class ExportBinder extends Binder implements ExportApi {

    /**
     * Codes run from 1 to 12, one per remote method; the caller must send the same number for the
     * same method, so renumbering or reordering breaks existing callers.
     */
    static final int TRANSACTION_getInt2 = 1;
    static final int TRANSACTION_getFloat2 = 2;
    static final int TRANSACTION_getLong2 = 3;
    static final int TRANSACTION_getBoolean2 = 4;
    static final int TRANSACTION_getString2 = 5;
    static final int TRANSACTION_getAppList = 6;
    static final int TRANSACTION_getWebappList = 7;
    static final int TRANSACTION_getConfigList = 8;
    static final int TRANSACTION_getCurrentThemeList = 9;
    static final int TRANSACTION_getKeyConfigList = 10;
    static final int TRANSACTION_getModuleList = 11;
    static final int TRANSACTION_getThemeList = 12;
	
	public ExportBinder() {
        // attachInterface pairs this object with the descriptor, so a same-process
        // queryLocalInterface call for that descriptor gets this object directly instead of a
        // proxy.
        this.attachInterface(this, "com.nd.hilauncherdev.export.IExportService");
    }
    
    @Override
    public IBinder asBinder() {
        // This class is both the interface and the Binder, so it returns itself.
        return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
            int flags) throws RemoteException {
        switch (code) {
        // Answers a descriptor query with the service name so a client can see which interface it
        // reached; no token check is done here.
        case INTERFACE_TRANSACTION: {
            reply.writeString("com.nd.hilauncherdev.export.IExportService");
            return true;
        }
        case TRANSACTION_getInt2:{
        	// enforceInterface reads the token the caller wrote first and throws SecurityException
        	// if it differs from the descriptor; it must run before any argument is read because
        	// the token precedes them in the parcel.
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            // Reads must match the caller's write order: key string first, then the default int.
            _arg1 = data.readInt();
            int _result = this.getInt2(_arg0, _arg1);
            // The caller reads the exception header before the value, so writeNoException must
            // come before writing the result.
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }
        case TRANSACTION_getFloat2:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            float _arg1;
            _arg1 = data.readFloat();
            float _result = this.getFloat2(_arg0, _arg1);
            reply.writeNoException();
            reply.writeFloat(_result);
            return true;
        }
        case TRANSACTION_getLong2:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            long _arg1;
            _arg1 = data.readLong();
            long _result = this.getLong2(_arg0, _arg1);
            reply.writeNoException();
            reply.writeLong(_result);
            return true;
        }
        case TRANSACTION_getBoolean2:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            // Booleans travel as ints; any nonzero value reads as true, so a sent 2 becomes true.
            _arg1 = (0!=data.readInt());
            boolean _result = this.getBoolean2(_arg0, _arg1);
            reply.writeNoException();
            // The result goes back as exactly 1 or 0.
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_getString2:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            String _result = this.getString2(_arg0, _arg1);
            reply.writeNoException();
            // A null result is written as a null string, which the caller reads back as null.
            reply.writeString(_result);
            return true;
        }
        case TRANSACTION_getAppList:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            java.util.List<AppEntity> _result = this.getAppList(_arg0);
            reply.writeNoException();
            // writeTypedList writes the element count and then each element's own writeToParcel
            // output; a null list is written as count -1, which the caller can tell apart from an
            // empty list.
            reply.writeTypedList(_result);
            return true;
        }
        case TRANSACTION_getWebappList:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            java.util.List<WebappEntity> _result = this.getWebappList(_arg0);
            reply.writeNoException();
            // The list cases from here down follow the same pattern: one package-name argument,
            // and the result written as a typed list.
            reply.writeTypedList(_result);
            return true;
        }
        case TRANSACTION_getConfigList:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            java.util.List<ConfigEntity> _result = this.getConfigList(_arg0);
            reply.writeNoException();
            reply.writeTypedList(_result);
            return true;
        }
        case TRANSACTION_getCurrentThemeList:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            java.util.List<CurThemeEntity> _result = this.getCurrentThemeList(_arg0);
            reply.writeNoException();
            reply.writeTypedList(_result);
            return true;
        }
        case TRANSACTION_getKeyConfigList:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            java.util.List<KeyConfigEntity> _result = this.getKeyConfigList(_arg0);
            reply.writeNoException();
            reply.writeTypedList(_result);
            return true;
        }
        case TRANSACTION_getModuleList:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            java.util.List<ModuleEntity> _result = this.getModuleList(_arg0);
            reply.writeNoException();
            reply.writeTypedList(_result);
            return true;
        }
        case TRANSACTION_getThemeList:{
        	data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
            String _arg0;
            _arg0 = data.readString();
            java.util.List<ThemeEntity> _result = this.getThemeList(_arg0);
            reply.writeNoException();
            reply.writeTypedList(_result);
            return true;
        }
        }
        // Unmatched codes go to Binder.onTransact, which handles the system transaction codes and
        // returns false for any others.
        return super.onTransact(code, data, reply, flags);
    }

}
