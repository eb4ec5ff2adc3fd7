/*
 * Acts as the Context of a loaded plugin package: from one ApkInfo it reports the plugin's package
 * name, APK path, resources, assets, class loader, application object, application info and
 * content resolver in place of the host's. File, preference and database calls are forwarded to a
 * PandoraPathMapper built for the plugin's package name. Service start, stop and bind calls for
 * intents that IntentUtils.parseIntentForLocal accepts go to PandoraLibrary.mPandoraService, and
 * all others go to the wrapped host context. Local bindings are kept in mBindServiceData, keyed by
 * connection, so that unbindService can later find the bound component. Outside full-feature mode,
 * getPackageManager uses reflection to build a platform ApplicationPackageManager whose binder is
 * a FakePackageManager wrapping the original package manager binder.
 */
package com.daldato.pandora.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.ContextThemeWrapper;

import com.daldato.pandora.IPandoraService;
import com.daldato.pandora.PandoraLibrary;
import com.daldato.pandora.share.reflection.ReflectionUtils;
import com.daldato.pandora.system.FakePackageManager;
import com.daldato.pandora.system.IntentUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;

public class PandoraContext extends ContextThemeWrapper {
    /**
     * Source of every plugin-specific value this context returns, assigned once by initSelfEnv
     * during construction.
     */
    protected ApkInfo mApkInfo = null;
    protected AssetManager mAssetManager;
    protected ClassLoader mClassLoader;
    protected ContentResolver mContentResolver;
    /**
     * Stays null until a package manager has been built successfully, and after that it is
     * returned on every call.
     */
    protected PackageManager mPackageManager;
    protected String mPackagePath;
    protected PandoraPathMapper mPathMapper;
    protected Resources mResources;
    /**
     * Raw map from ServiceConnection to BindServiceDispatchData, touched only inside the
     * synchronized bindService and unbindService; binding again with the same connection replaces
     * the earlier entry.
     */
    HashMap mBindServiceData;

    public PandoraContext(ApkInfo apkItem) {
        // A manifest theme of 0 means the plugin declares none, so the platform's
        // android.R.style.Theme is used instead.
        super(apkItem.hostContext,
                apkItem.pkgInfo.applicationInfo.theme == 0 ? android.R.style.Theme : apkItem.pkgInfo.applicationInfo.theme);
        mBindServiceData = new HashMap();
        initSelfEnv(apkItem);
    }

    public PandoraContext(ApkInfo apkItem, int theme) {
        super(apkItem.hostContext, theme);
        mBindServiceData = new HashMap();
        initSelfEnv(apkItem);
    }

    private void initSelfEnv(ApkInfo apkItem) {

        mApkInfo = apkItem;
        mPackagePath = mApkInfo.pkgPath;
        mAssetManager = mApkInfo.assetManager;
        mResources = mApkInfo.resources;
        mClassLoader = mApkInfo.classLoader;
        // The mapper receives the host context plus the plugin's package name, and every storage
        // override below delegates to it.
        mPathMapper = new PandoraPathMapper(apkItem.hostContext, apkItem.pkgInfo.packageName, false);
        mContentResolver = mApkInfo.contentResolver;
    }

    @Override
    public String getPackageResourcePath() {
        // Both the resource path and the code path report the same plugin APK path.
        return mPackagePath;
    }

    @Override
    public String getPackageCodePath() {
        return mPackagePath;
    }

    @Override
    public String getPackageName() {
        return mApkInfo.pkgInfo.packageName;
    }

    /**
     * Built once and cached; a failed build gives the host's manager, not cached, so the build is
     * retried on the next call.
     */
    @Override
    public PackageManager getPackageManager() {
        if (mPackageManager != null) {
            return mPackageManager;
        }

        // In full-feature mode the wrapped context's own manager is cached and used as it is, with
        // no reflection.
        if (PandoraLibrary.isFullFeatureMode) {
            mPackageManager = super.getPackageManager();
            return mPackageManager;
        }

        // get original IPackageManager
        ClassLoader systemLoader = ClassLoader.getSystemClassLoader();

        // The binder is read from the static ActivityThread.sPackageManager field; if the class or
        // field lookup fails, or the field is still null, the host's manager is returned.
        Class atClass = ReflectionUtils.loadClassNoThrow(systemLoader, "android.app.ActivityThread");
        Field sPackageManagerField = ReflectionUtils.findFieldNoThrow(atClass, "sPackageManager");

        IPackageManager orgPm = null;
        if (sPackageManagerField != null) {
            try {
                orgPm = (IPackageManager) sPackageManagerField.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (orgPm == null) {
            return super.getPackageManager();
        }

        // construct fake IPackageManager wrapping the original binder
        FakePackageManager fakePm = new FakePackageManager(orgPm.asBinder());
        IPackageManager fakeProxy = IPackageManager.Stub.asInterface(fakePm);
        if (fakeProxy == null) {
            return super.getPackageManager();
        }

        // construct ApplicationPackageManager instance
        try {
            Constructor construct;
            Class mPmClass = null;
            // Candidate locations of the same platform class, tried in order; the first one that
            // loads is used, and if none loads the host's manager is returned.
            String mPmClasses[] = new String[] {"android.app.ApplicationPackageManager",
                    "android.app.ContextImpl$ApplicationPackageManager",
                    "android.app.ApplicationContext$ApplicationPackageManager"};
            for (String pmClass : mPmClasses) {
                mPmClass = ReflectionUtils.loadClassNoThrow(systemLoader, pmClass);
                if (mPmClass != null) {
                    break;
                }
            }
            if (mPmClass == null) {
                return super.getPackageManager();
            }
            Class appContextImpl = null;
            // The constructor's first parameter type is resolved the same way, first loadable name
            // wins.
            String appContextImplClasses[] = new String[] {"android.app.ContextImpl",
                    "android.app.ApplicationContext"};
            for (String className : appContextImplClasses) {
                appContextImpl = ReflectionUtils.loadClassNoThrow(systemLoader, className);
                if (appContextImpl != null) {
                    break;
                }
            }
            if (appContextImpl == null) {
                return super.getPackageManager();
            }
            // noinspection unchecked
            construct = mPmClass.getDeclaredConstructor(appContextImpl, IPackageManager.class);
            construct.setAccessible(true);

            // noinspection unchecked
            mPackageManager = (PackageManager) construct
                    .newInstance(appContextImpl.cast(((Application) mApkInfo.hostContext).getBaseContext()), fakeProxy);

            return mPackageManager;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getPackageManager();
    }

    @Override
    public ClassLoader getClassLoader() {
        // With no plugin class loader, the system class loader is returned, so callers never
        // receive null.
        return mClassLoader != null ? mClassLoader : ClassLoader.getSystemClassLoader();
    }

    @Override
    public AssetManager getAssets() {
        return mAssetManager;
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public Context getApplicationContext() {
        // Callers get the plugin's Application object, not the host's.
        return mApkInfo.applicationObject;
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return mApkInfo.pkgInfo.applicationInfo;
    }

    @Override
    public Context createPackageContext(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        // "system" and "android" always go to the host, and the plugin's own name returns this
        // same instance without building a new context.
        if (packageName.equals("system") || packageName.equals("android")) {
            return super.createPackageContext(packageName, flags);
        } else if (packageName.equals(getPackageName())) {
            return this;
        }

        // Any other plugin loaded in the hub gets a fresh context using its manifest theme; names
        // the hub does not know, or a failed construction, fall back to the host's lookup.
        ApkInfo apkItem = PandoraHub.peekInstance().getApkInfoByPackageName(packageName);
        if (apkItem != null) {
            try {
                return new PandoraContext(apkItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.createPackageContext(packageName, flags);
    }

    @Override
    public File getSharedPrefsFile(String name) {
        return mPathMapper.getSharedPrefsFile(name);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return mPathMapper.getSharedPreferences(name, mode);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            SQLiteDatabase.CursorFactory factory) {
        return mPathMapper.openOrCreateDatabase(name, mode, factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        return mPathMapper.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    @Override
    public boolean deleteDatabase(String name) {
        return mPathMapper.deleteDatabase(name);
    }

    @Override
    public File getDatabasePath(String name) {
        return mPathMapper.getDatabasePath(name);
    }

    @Override
    public String[] databaseList() {
        return mPathMapper.databaseList();
    }

    @Override
    public File getCacheDir() {
        return mPathMapper.getCacheDir();
    }

    @Override
    public File getExternalCacheDir() {
        return mPathMapper.getExternalCacheDir();
    }

    @Override
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        return mPathMapper.openFileInput(name);
    }

    @Override
    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        return mPathMapper.openFileOutput(name, mode);
    }

    @Override
    public boolean deleteFile(String name) {
        return mPathMapper.deleteFile(name);
    }

    @Override
    public File getFilesDir() {
        return mPathMapper.getFilesDir();
    }

    @Override
    public File getExternalFilesDir(String type) {
        return mPathMapper.getExternalFilesDir(type);
    }

    @Override
    public File getFileStreamPath(String name) {
        return mPathMapper.getFileStreamPath(name);
    }

    @Override
    public String[] fileList() {
        return mPathMapper.fileList();
    }
    @Override
    public File getObbDir() {
        return mPathMapper.getObbDir();
    }

    @Override
    public ComponentName startService(Intent service) {
        ComponentName ret = null;
        // For a locally routed intent the host is never asked; with no connected service, or a
        // RemoteException, the result is null.
        if (IntentUtils.parseIntentForLocal(service, 2)) {
            IPandoraService ps = PandoraLibrary.mPandoraService;
            if (ps != null) {
                try {
                    ret = ps.startService(service);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ret = super.startService(service);
        }
        return ret;
    }

    @Override
    public boolean stopService(Intent name) {
        boolean ret = false;
        if (IntentUtils.parseIntentForLocal(name, 2)) {
            IPandoraService ps = PandoraLibrary.mPandoraService;
            // Starting at -1 means a missing service or a RemoteException ends up in the
            // SecurityException below.
            int result = -1;
            if (ps != null) {
                try {
                    result = ps.stopService(name);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // The service's int result is mapped as follows: negative throws, 0 gives false, and
            // any positive value gives true, e.g. a result of 1 returns true.
            if (result < 0) {
                throw new SecurityException("Not allowed to stop service "
                        + name);
            }
            if (result != 0) {
                ret = true;
            }
        } else {
            ret = super.stopService(name);
        }
        return ret;
    }

    @Override
    public synchronized boolean bindService(Intent service,
            ServiceConnection conn, int flags) {
        boolean ret = false;
        if (IntentUtils.parseIntentForLocal(service, 2)) {
            IPandoraService ps = PandoraLibrary.mPandoraService;
            if (ps != null) {
                try {
                    // The bound component is built from the "component_package" and
                    // "component_class" string extras on the intent, not from the intent's own
                    // component.
                    String pacName = service.getStringExtra("component_package");
                    String clsName = service.getStringExtra("component_class");
                    BindServiceDispatchData bsd = new BindServiceDispatchData();
                    bsd.cmp = new ComponentName(pacName, clsName);
                    bsd.intent = service;
                    bsd.conn = conn;
                    bsd.flags = flags;
                    // The entry is stored before the remote call, so it stays recorded even when
                    // the binder comes back null or the call throws.
                    mBindServiceData.put(conn, bsd);
                    IBinder binder = ps.bindService(bsd.intent, bsd.flags);
                    if (binder != null) {
                        // The connection callback runs synchronously on the calling thread before
                        // bindService returns, unlike a host-side bind; a null binder leaves the
                        // result false and makes no callback.
                        conn.onServiceConnected(bsd.cmp, binder);
                        ret = true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ret = super.bindService(service, conn, flags);
        }

        return ret;
    }

    @Override
    public synchronized void unbindService(ServiceConnection conn) {
        boolean ok = false;
        // Only connections recorded by the local bindService are found here, and the entry is
        // dropped before the remote unbind, so a second unbind with the same connection skips this
        // branch.
        if (mBindServiceData.containsKey(conn)) {
            BindServiceDispatchData bsd = (BindServiceDispatchData) mBindServiceData
                    .get(conn);
            mBindServiceData.remove(conn);
            IPandoraService ps = PandoraLibrary.mPandoraService;
            if (ps != null) {
                try {
                    ok = ps.unbindService(bsd.cmp);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        // The host unbinds whenever the local path did not succeed: the connection was not
        // recorded, no service was connected, the call threw, or the service returned false.
        if (!ok) {
            super.unbindService(conn);
        }

    }

    @Override
    public ContentResolver getContentResolver() {
        // Returns the resolver carried in ApkInfo, not one obtained from the host.
        return mContentResolver;
    }

}
