/*
 * A Runnable that delays LauncherActivityResultHelper.handleAddToDock for the held launcher and
 * intent until run is called.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

class LauncherBroadcastTask implements Runnable {

    private final Launcher launcher;
    private final Intent intent;

    LauncherBroadcastTask(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public void run() {
        LauncherActivityResultHelper.handleAddToDock(launcher, intent);
    }
}
