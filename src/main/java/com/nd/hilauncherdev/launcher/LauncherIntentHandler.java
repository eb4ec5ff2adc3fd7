/*
 * A Runnable that delays LauncherActivityResultHelper.handleAddApplications for the held launcher
 * and intent until run is called.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

class LauncherIntentHandler implements Runnable {
    private final Launcher launcher;
    private final Intent intent;

    LauncherIntentHandler(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public void run() {
        LauncherActivityResultHelper.handleAddApplications(launcher, intent);
    }
}
