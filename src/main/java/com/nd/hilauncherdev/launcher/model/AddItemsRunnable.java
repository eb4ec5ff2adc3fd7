/*
 * Packages a deferred call that hands a list of items and a package name to
 * ModelCallbacks.onItemsAdded; the values are fixed at construction and delivered whenever run is
 * called.
 */
package com.nd.hilauncherdev.launcher.model;

import com.nd.hilauncherdev.launcher.model.load.ModelCallbacks;
import java.util.List;

class AddItemsRunnable implements Runnable {

    final BaseLauncherModel model;
    private final List items;
    private final ModelCallbacks callback;
    private final String packageName;

    AddItemsRunnable(BaseLauncherModel model, ModelCallbacks callback, List items, String packageName) {
        this.model = model;
        this.callback = callback;
        this.items = items;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        callback.onItemsAdded(items, packageName);
    }
}
