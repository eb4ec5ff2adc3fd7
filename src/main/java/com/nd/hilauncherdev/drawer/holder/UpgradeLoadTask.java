/*
 * Runnable that startUpgrade schedules, so the network and database refresh runs off the caller's
 * thread.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;

class UpgradeLoadTask implements Runnable {

    private final Context context;

    final AppUpgradeManager manager;

    UpgradeLoadTask(AppUpgradeManager appupdatemanager, Context context1) {
        manager = appupdatemanager;
        context = context1;
    }

    @Override
    public void run() {
        // Requests, caches and saves the upgrade list in one pass.
        manager.refreshUpgrades(context);
    }
}
