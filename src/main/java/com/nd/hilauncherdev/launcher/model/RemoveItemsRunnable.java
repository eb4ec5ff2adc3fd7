/*
 * Holds a list of items and a package name so ModelCallbacks.onItemsRemoved can be invoked later
 * with exactly those values, on whichever thread calls run.
 */
package com.nd.hilauncherdev.launcher.model;

import com.nd.hilauncherdev.launcher.model.load.ModelCallbacks;
import java.util.List;

class RemoveItemsRunnable implements Runnable {

    final BaseLauncherModel model;
    private final ModelCallbacks callback;
    private final List items;
    private final String packageName;

    RemoveItemsRunnable(BaseLauncherModel model, ModelCallbacks callback, List items, String packageName) {
        this.model = model;
        this.callback = callback;
        this.items = items;
        this.packageName = packageName;
    }

    @Override
    public void run() {

        callback.onItemsRemoved(items, packageName);
    }
}
