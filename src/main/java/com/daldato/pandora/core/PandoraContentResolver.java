/*
 * Holds live ContentProvider instances created from loaded full-mode APKs, indexed both by
 * authority and by the binder of each provider's transport, with a reference count per entry.
 * acquireProvider reuses a cached entry, or scans PandoraHub's full-APK list for a matching
 * authority, loads the class through that APK's class loader and attaches it to the APK's base
 * context. releaseProvider finds entries by binder and drops both index entries when the count
 * reaches zero. All three public methods are synchronized on the instance, so the two maps change
 * together.
 */
package com.daldato.pandora.core;

import android.content.ContentProvider;
import android.content.Context;
import android.content.IContentProvider;
import android.content.pm.ProviderInfo;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;

public class PandoraContentResolver {
    /**
     * The set of providers in use indexed by their provider name.
     */
    HashMap mProvidersByName = new HashMap();

    /**
     * The set of providers in use indexed by their provider that binder token.
     */
    HashMap mProvidersByTransportBinder = new HashMap();

    public synchronized IContentProvider acquireProvider(Context context, String auth) {
        ProviderData data = null;
        ApkInfo matchApk = null;
        ProviderInfo matchServiceInfo = null;

        if (mProvidersByName.containsKey(auth)) {
            data = (ProviderData) mProvidersByName.get(auth);
        }
        // A cached entry just gains a reference; for example, two acquires of the same authority
        // leave refCount at 2 and return the same transport.
        if (data != null && data.provider != null) {
            data.refCount++;
            return data.provider.getIContentProvider();
        }

        // find match provider in apk info list
        ArrayList<ApkInfo> apkList = PandoraHub.peekInstance().getAllApkInfo(ApkInfo.LOAD_MODE_FULL_APK);
        // Within one APK the inner loop keeps the last provider whose authority matches; across
        // APKs the first APK with any match wins.
        for (ApkInfo apk : apkList) {
            if (apk.pkgInfo.providers == null) {
                continue;
            }

            for (ProviderInfo provider : apk.pkgInfo.providers) {
                if (provider.authority.equals(auth)) {
                    matchApk = apk;
                    matchServiceInfo = provider;
                }
            }

            if (matchServiceInfo != null) {
                break;
            }
        }

        if (matchServiceInfo == null) {
            return null;
        }

        // create ContentProvider instance
        data = new ProviderData();
        data.name = auth;
        data.providerInfo = matchServiceInfo;
        data.apkInfo = matchApk;

        try {
            // The provider class needs a public no-argument constructor. Any failure in loading,
            // construction or attachInfo returns null and caches nothing, so a later call tries
            // again.
            data.provider = (ContentProvider) data.apkInfo.classLoader.loadClass(
                    data.providerInfo.name).newInstance();
            data.provider.attachInfo(data.apkInfo.baseContext, data.providerInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        data.refCount = 1;
        mProvidersByName.put(data.name, data);
        // The transport binder is the key releaseProvider uses, since callers hand back only the
        // IContentProvider.
        mProvidersByTransportBinder.put(data.provider.getIContentProvider().asBinder(), data);

        return data.provider.getIContentProvider();
    }

    public synchronized boolean releaseProvider(IContentProvider connection) {
        ProviderData data = null;

        IBinder binder = connection.asBinder();
        if (mProvidersByTransportBinder.containsKey(binder)) {
            data = (ProviderData) mProvidersByTransportBinder.get(binder);
        }
        if (data == null || data.provider == null) {
            // we do not know this provider, return false
            return false;
        }

        data.refCount--;
        // For example, two acquires followed by two releases bring the count to 0 and remove the
        // entry from both maps, so the next acquire creates a new instance.
        if (data.refCount <= 0) {
            mProvidersByName.remove(data.name);
            mProvidersByTransportBinder.remove(binder);
        }
        return true;
    }

    /**
     * receive the unstable provider died event.
     * @return true if it is our provider, false otherwise
     */
    public synchronized boolean unstableProviderDied(IContentProvider provider) {
        // A death is treated as a single release, so an entry acquired twice survives one death
        // notice.
        return releaseProvider(provider);
    }

    /**
     * ContentProvider data wrapping class.
     */
    static class ProviderData {
        public ApkInfo apkInfo;
        public String name;
        public ProviderInfo providerInfo;
        public ContentProvider provider;
        public int refCount;
    }
}
