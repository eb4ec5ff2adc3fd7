package com.nd.hilauncherdev.launcher.model;

import android.content.Context;
import android.util.Log;

/**
 * Starts and stops the model's LoaderThread. A new load waits for the one before it (and for a
 * running preload) to end.
 */
class LauncherLoader {

    /**
     * model.lock guards loaderThread, so a start and a stop never act on different loads.
     */
    final BaseLauncherModel model;

    /**
     * Each startLoader replaces it with a new load.
     */
    LoaderThread loaderThread;

    Thread preloadThread;

    LauncherLoader(BaseLauncherModel model) {
        this.model = model;
    }

    void startLoader(Context context, boolean launching, boolean skipFinish, boolean bindOnly) {
        synchronized (model.lock) {
            // Nothing to bind to yet
            if (model.callbacks == null) {
                return;
            }
            // A new load waits for the load it replaces. When no load has run yet, it waits for
            // the preload instead.
            Thread waitThread = loaderThread != null ? loaderThread : preloadThread;
            if (loaderThread != null) {
                // The running load is stopped; a launching load stays a launching one
                launching = launching || loaderThread.isLaunching();
                loaderThread.requestStop();
            }
            loaderThread = new LoaderThread(this, context, waitThread, launching, skipFinish, bindOnly);
            loaderThread.start();
        }
    }

    void stopLoader() {
        synchronized (model.lock) {
            if (loaderThread != null) {
                loaderThread.requestStop();
            }
        }
    }

    void dumpState() {
        Log.d(BaseLauncherModel.TAG, "mLoader.mLoaderThread=" + loaderThread);
        // Read once into a local because this method does not take the lock, and another thread
        // may swap loaderThread meanwhile.
        LoaderThread thread = loaderThread;
        if (thread != null) {
            thread.dumpState();
        }
    }
}
