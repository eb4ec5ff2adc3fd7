package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The Binder side of IDownloadManager. The service runs in the app's own process, so a client
 * gets the service's own object back from asInterface and calls it directly; the tasks it passes
 * are shared, not copied.
 */
public abstract class DownloadManagerServiceStub extends Binder implements IDownloadManager {

    static final String DESCRIPTOR = "com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManager";

    protected DownloadManagerServiceStub() {
        // Registers this object under DESCRIPTOR so queryLocalInterface finds it within the same
        // process.
        attachInterface(this, DESCRIPTOR);
    }

    /** The service's interface behind the binder, or null when the binder isn't this service's. */
    public static IDownloadManager asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Only a same-process binder answers; there is no proxy, so a binder from another process
        // gives null.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IDownloadManager ? (IDownloadManager) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
