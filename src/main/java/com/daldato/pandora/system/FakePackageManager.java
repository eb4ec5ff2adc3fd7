package com.daldato.pandora.system;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.IPackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.util.SparseArray;

import com.daldato.pandora.core.ApkInfo;
import com.daldato.pandora.core.PandoraHub;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class FakePackageManager extends IBinderWrapper {
    /**
     * Each BinderData is stored in both maps, one keyed by method name and one by "TRANSACTION_"
     * plus the name. Updating it through one map is seen through the other.
     */
    private static final HashMap sInterestingTransactionMethod = new HashMap();
    private static final HashMap sInterestingTransactionCode = new HashMap();
    /**
     * Maps a resolved transaction code to its BinderData. Only the interesting transactions are
     * entered here, so a missing entry means the call is not hooked.
     */
    private static final SparseArray sTransactionIndex = new SparseArray();
    /**
     * Maps every Stub field value to the field name, for transactionCodeToString. Fields that are
     * not Integer are stored under -1, and each one overwrites the last.
     */
    private static final SparseArray sKnownIDs = new SparseArray();

    /**
     * Stay -1 until the static block runs. After that they hold the code found for the Stub field,
     * or BinderData's default of 0 if no field was found.
     */
    public static int TRANSACTION_getPackageInfo = -1;
    public static int TRANSACTION_queryIntentActivities = -1;
    public static int TRANSACTION_getApplicationInfo = -1;
    public static int TRANSACTION_getActivityInfo = -1;
    public static int TRANSACTION_getReceiverInfo = -1;
    public static int TRANSACTION_getServiceInfo = -1;
    public static int TRANSACTION_getProviderInfo = -1;

    private static String DESCRIPTOR;

    static {
        // Registering must come before the field scan below, which only fills in names already in
        // sInterestingTransactionCode.
        createIndexStubAIDL(SecureStringPM.getPackageInfo, sInterestingTransactionMethod,
                sInterestingTransactionCode);
        createIndexStubAIDL(SecureStringPM.queryIntentActivities, sInterestingTransactionMethod,
                sInterestingTransactionCode);
        createIndexStubAIDL(SecureStringPM.getApplicationInfo, sInterestingTransactionMethod,
                sInterestingTransactionCode);
        createIndexStubAIDL(SecureStringPM.getActivityInfo, sInterestingTransactionMethod,
                sInterestingTransactionCode);
        createIndexStubAIDL(SecureStringPM.getReceiverInfo, sInterestingTransactionMethod,
                sInterestingTransactionCode);
        createIndexStubAIDL(SecureStringPM.getServiceInfo, sInterestingTransactionMethod,
                sInterestingTransactionCode);
        createIndexStubAIDL(SecureStringPM.getProviderInfo, sInterestingTransactionMethod,
                sInterestingTransactionCode);

        // If this lookup fails, DESCRIPTOR stays null. Every handler then passes null to
        // enforceInterface.
        try {
            Field field = IPackageManager.Stub.class.getDeclaredField(SecureStringPM.DESCRIPTOR);
            field.setAccessible(true);
            DESCRIPTOR = (String) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Field[] fields = IPackageManager.Stub.class.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();
            int transcationCode = -1;
            // Non-integer fields make the cast or get throw. The code then stays -1 and the field
            // is still recorded under that key.
            try {
                transcationCode = (Integer) field.get(null);
            } catch (Exception e) {
            }
            sKnownIDs.put(transcationCode, name); // store all known names
            // A name is indexed only if it has the TRANSACTION_ prefix and was registered above.
            // Other Stub fields go only to sKnownIDs.
            if (name.startsWith(SecureStringPM.TRANSACTION_)
                    && sInterestingTransactionCode.containsKey(name)) {
                // interesting transaction
                BinderData data = (BinderData) sInterestingTransactionCode.get(name);
                data.transactionCode = transcationCode;
                sTransactionIndex.put(transcationCode, data);
            }
        }

        // Attaches the reflected Stub method to each registered name. If several methods share a
        // name, the last one seen wins.
        Method[] methods = IPackageManager.Stub.class.getDeclaredMethods();
        for (Method method : methods) {
            String name = method.getName();
            if (sInterestingTransactionMethod.containsKey(name)) {
                // interesting method
                BinderData data = (BinderData) sInterestingTransactionMethod.get(name);
                data.methodName = name;
                data.methodObj = method;
            }
        }

        // Copies resolved codes into public fields so hookTransact can compare against plain ints.
        // This must run after the field scan or every code would read as 0.
        TRANSACTION_getPackageInfo = ((BinderData) sInterestingTransactionCode
                .get(SecureStringPM.TRANSACTION_getPackageInfo)).transactionCode;
        TRANSACTION_queryIntentActivities = ((BinderData) sInterestingTransactionCode
                .get(SecureStringPM.TRANSACTION_queryIntentActivities)).transactionCode;
        TRANSACTION_getApplicationInfo = ((BinderData) sInterestingTransactionCode
                .get(SecureStringPM.TRANSACTION_getApplicationInfo)).transactionCode;
        TRANSACTION_getActivityInfo = ((BinderData) sInterestingTransactionCode
                .get(SecureStringPM.TRANSACTION_getActivityInfo)).transactionCode;
        TRANSACTION_getReceiverInfo = ((BinderData) sInterestingTransactionCode
                .get(SecureStringPM.TRANSACTION_getReceiverInfo)).transactionCode;
        TRANSACTION_getServiceInfo = ((BinderData) sInterestingTransactionCode
                .get(SecureStringPM.TRANSACTION_getServiceInfo)).transactionCode;
        TRANSACTION_getProviderInfo = ((BinderData) sInterestingTransactionCode
                .get(SecureStringPM.TRANSACTION_getProviderInfo)).transactionCode;
    }

    protected static final int INFO_APPLICATION = 1;
    protected static final int INFO_ACTIVITY = 2;
    protected static final int INFO_SERVICE = 3;
    protected static final int INFO_RECEIVER = 4;
    protected static final int INFO_CONTENT = 5;

    public FakePackageManager(IBinder baseIBinder) {
        super(baseIBinder);
    }

    /**
     * Returns true only when a reply for a loaded apk was written. Returning false lets
     * IBinderWrapper.transact forward the call unchanged to the real binder. Codes are tested in
     * this order, so if two codes were equal the first branch would win.
     */
    @Override
    protected boolean hookTransact(IBinder realBinder, int code, Parcel data, Parcel reply,
            int flags) {
        boolean result = false;

        if (code == TRANSACTION_getPackageInfo) {
            result = handle_getPackageInfo(realBinder, code, data, reply, flags);
        } else if (code == TRANSACTION_queryIntentActivities) {
            result = handle_queryIntentActivities(realBinder, code, data, reply, flags);
        } else if (code == TRANSACTION_getApplicationInfo) {
            result = handle_getApplicationInfo(realBinder, code, data, reply, flags);
        } else if (code == TRANSACTION_getActivityInfo) {
            result = handle_getComponentInfo(realBinder, code, data, reply, flags, INFO_ACTIVITY);
        } else if (code == TRANSACTION_getServiceInfo) {
            result = handle_getComponentInfo(realBinder, code, data, reply, flags, INFO_SERVICE);
        } else if (code == TRANSACTION_getReceiverInfo) {
            result = handle_getComponentInfo(realBinder, code, data, reply, flags, INFO_RECEIVER);
        } else if (code == TRANSACTION_getProviderInfo) {
            result = handle_getComponentInfo(realBinder, code, data, reply, flags, INFO_CONTENT);
        }

        return result;
    }

    /**
     * Codes that are not Stub fields are shown as "(unknown:N)". For example, 9999 gives
     * "(unknown:9999)".
     */
    @Override
    protected String transactionCodeToString(int code) {
        String key = (String) sKnownIDs.get(code);
        if (key == null) {
            return "(unknown:" + code + ")";
        }
        return key;
    }

    /**
     * Answers getPackageInfo from the loaded apk's PackageInfo when the package is known to
     * PandoraHub. Otherwise it returns false so the real package manager answers.
     */
    private boolean handle_getPackageInfo(IBinder realBinder, int code, Parcel data, Parcel reply,
            int flags) {
        BinderData bd = (BinderData) sTransactionIndex.get(code);
        if (bd != null) {
            if (code == TRANSACTION_getPackageInfo) {
                Parcel fakeParcel = Parcel.obtain();
                // Rewinds the request so the interface token and arguments are read from the
                // start, whatever position the caller left.
                data.setDataPosition(0);
                fakeParcel.setDataPosition(0);

                try {
                    // A token mismatch throws here. Returning false hands the untouched call to
                    // the real binder.
                    data.enforceInterface(DESCRIPTOR);
                    fakeParcel.writeInterfaceToken(DESCRIPTOR);
                } catch (Exception e) {
                    return false;
                }

                // package name
                String packageName = data.readString();
                // A null package name is never looked up; the real binder gets the call.
                if (packageName == null) {
                    return false;
                }
                fakeParcel.writeString(packageName);

                // flag
                int flag = data.readInt();
                fakeParcel.writeInt(flag);

                // try to find package info
                PandoraHub ph = PandoraHub.peekInstance();
                ApkInfo ai = ph.getApkInfoByPackageName(packageName);
                if (ai != null) {
                    // we have the information
                    int oldPosition = reply.dataPosition();
                    reply.writeNoException();
                    reply.writeInt(1); // not null
                    ai.pkgInfo.writeToParcel(reply, 1);
                    reply.setDataPosition(oldPosition);

                    return true;
                }
            }
        }
        return false;
    }

    private boolean handle_queryIntentActivities(IBinder realBinder, int code, Parcel data,
            Parcel reply, int flags) {
        return false;
    }

    /**
     * Same flow as handle_getPackageInfo but returns the loaded apk's ApplicationInfo. A null
     * package name is passed on to getInformation as is.
     */
    private boolean handle_getApplicationInfo(IBinder realBinder, int code, Parcel data,
            Parcel reply, int flags) {
        BinderData bd = (BinderData) sTransactionIndex.get(code);
        if (bd != null) {
            if (code == TRANSACTION_getApplicationInfo) {
                Parcel fakeParcel = Parcel.obtain();
                data.setDataPosition(0);
                fakeParcel.setDataPosition(0);

                try {
                    data.enforceInterface(DESCRIPTOR);
                    fakeParcel.writeInterfaceToken(DESCRIPTOR);
                } catch (Exception e) {
                    return false;
                }

                // package name
                String packageName = data.readString();

                // The lookup uses neither the class name nor the flags for INFO_APPLICATION.
                Object info = getInformation(INFO_APPLICATION, packageName, null, 0);
                if (info != null) {
                    if (info instanceof ApplicationInfo) {
                        ApplicationInfo ai = (ApplicationInfo) info;

                        int oldPosition = reply.dataPosition();
                        reply.writeNoException();
                        reply.writeInt(1); // not null
                        ai.writeToParcel(reply, 1);
                        reply.setDataPosition(oldPosition);

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shared by the activity, service, receiver and provider queries. targetType picks which
     * component list of the loaded apk is searched.
     */
    private boolean handle_getComponentInfo(IBinder realBinder, int code, Parcel data, Parcel reply,
            int flags, int targetType) {
        BinderData bd = (BinderData) sTransactionIndex.get(code);
        if (bd != null) {
            Parcel fakeParcel = Parcel.obtain();
            data.setDataPosition(0);
            fakeParcel.setDataPosition(0);

            try {
                data.enforceInterface(DESCRIPTOR);
                fakeParcel.writeInterfaceToken(DESCRIPTOR);
            } catch (Exception e) {
                return false;
            }

            // flag
            data.readInt(); // ignore the flag

            // component name
            ComponentName componentName = ComponentName.readFromParcel(data);
            Object info = getInformation(targetType, componentName.getPackageName(),
                    componentName.getClassName(), 0);
            if (info != null) {
                // The component info is written only if the result is a ComponentInfo; any other
                // result falls through to the real binder.
                if (info instanceof ComponentInfo) {
                    ComponentInfo ai = (ComponentInfo) info;

                    int oldPosition = reply.dataPosition();
                    reply.writeNoException();
                    reply.writeInt(1); // not null
                    ai.writeToParcel(reply, 1);
                    reply.setDataPosition(oldPosition);

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the matching info in the loaded apk's PackageInfo. Returns null when the package is
     * not loaded, the type is unknown, or no component name equals className. With a null
     * className no component ever matches.
     */
    private Object getInformation(int informationType, String packageName, String className,
            int flags) {
        Object result = null;

        PandoraHub ph = PandoraHub.peekInstance();

        ApkInfo ai = ph.getApkInfoByPackageName(packageName);
        if (ai != null) {
            switch (informationType) {
            case INFO_ACTIVITY:
                for (ActivityInfo ai2 : ai.pkgInfo.activities) {
                    if (ai2.name.equals(className)) {
                        result = ai2;
                        break;
                    }
                }
                break;
            case INFO_APPLICATION: {
                result = ai.pkgInfo.applicationInfo;
                break;
            }
            case INFO_CONTENT: {
                for (ProviderInfo ai2 : ai.pkgInfo.providers) {
                    if (ai2.name.equals(className)) {
                        result = ai2;
                        break;
                    }
                }
                break;
            }
            case INFO_RECEIVER: {
                for (ActivityInfo ai2 : ai.pkgInfo.receivers) {
                    if (ai2.name.equals(className)) {
                        result = ai2;
                        break;
                    }
                }
                break;
            }
            case INFO_SERVICE: {
                for (ServiceInfo ai2 : ai.pkgInfo.services) {
                    if (ai2.name.equals(className)) {
                        result = ai2;
                        break;
                    }
                }
                break;
            }
            }
        }

        return result;
    }

}
