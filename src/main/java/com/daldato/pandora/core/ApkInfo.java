package com.daldato.pandora.core;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.daldato.pandora.client.IPandoraModule;

/**
 * The low 16 bits of a load value hold the mode and the high 16 bits hold the flags. For example,
 * 0x00010001 is LOAD_MODE_FULL_APK with LOAD_FLAG_NO_SIGNATURE_CHECK set.
 */
public class ApkInfo {
    /**
     * how the apk is loaded.
     */
    public static final int LOAD_MODE_MASK = 0x0000ffff;
    /**
     * Only apks in this mode are searched by PandoraContentResolver when it resolves a provider
     * authority.
     */
    public static final int LOAD_MODE_FULL_APK = 1;
    public static final int LOAD_MODE_COMPONENT = 2;
    public static final int LOAD_MODE_RESOURCE_ONLY = 3;

    public static final int LOAD_FLAG_MASK = 0xffff0000;

    // skip the signature check
    public static final int LOAD_FLAG_NO_SIGNATURE_CHECK = 0x00010000;

    public PandoraPackageInfo additionalPkgInfo;

    public MetaData meta;

    /**
     * where the package loaded from.
     */
    public String pkgPath;

    /**
     * the apk's package info.
     */
    public PackageInfo pkgInfo;

    public int loadMode;
    public int loadFlags;

    /**
     * the file system accessible paths
     */
    public String dataDir;
    public String dexDir;
    public String dirNativeLib;
    public String libraryPaths;
    public String dirSharedPerf;
    public String dirDatabase;
    public String dirFilesRoot;

    public ClassLoader parentClassLoader;
    public ClassLoader classLoader;
    public Context hostContext;

    /**
     * The file's timestamp when classloader is created.
     */
    public long timeStamp;

    /**
     * the corresponding application object.
     */
    public Application applicationObject;

    public PandoraContext baseContext;
    public ContentResolver contentResolver;

    /**
     * the asset manager.
     */
    public AssetManager assetManager;
    public Resources resources;

    // client impl module
    public IPandoraModule clientModule;

    public ApkInfo() {
        // meta is never null after construction, so callers can set its fields directly.
        meta = new MetaData();
    }

    public static class MetaData {

        public String type;

        public int icon;

        public String label;

        public boolean auto;

        public String urlHelp;

        public String urlUpdate;

        public String vendor;
    }
}
