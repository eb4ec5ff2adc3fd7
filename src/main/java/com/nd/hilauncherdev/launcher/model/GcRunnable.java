/*
 * Runnable that requests a garbage collection when run; LoaderThread posts it after loading
 * finishes.
 */
package com.nd.hilauncherdev.launcher.model;

class GcRunnable implements Runnable {

    final LoaderThread loaderThread;

    GcRunnable(LoaderThread loaderThread) {
        this.loaderThread = loaderThread;
    }

    @Override
    public void run() {
        System.gc();
    }
}
