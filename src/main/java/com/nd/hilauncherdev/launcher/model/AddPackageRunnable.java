/*
 * Captures a package name and a callbacks object so that ModelCallbacks.onPackageAdded can be
 * invoked later, on whichever thread executes run.
 */
package com.nd.hilauncherdev.launcher.model;

import com.nd.hilauncherdev.launcher.model.load.ModelCallbacks;

class AddPackageRunnable implements Runnable {

    final BaseLauncherModel model;
    private final ModelCallbacks callback;
    private final String packageName;

    AddPackageRunnable(BaseLauncherModel model, ModelCallbacks callback, String packageName) {
        this.model = model;
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        callback.onPackageAdded(packageName);
    }
}
