/*
 * A Runnable that delays LauncherActivityResultHelper.completeAddAppWidget for the held intent and
 * launcher until run is called.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

class IntentLaunchTask implements Runnable {
    private final Intent intent;
    private final Launcher launcher;

    IntentLaunchTask(Intent intent, Launcher launcher) {
        this.intent = intent;
        this.launcher = launcher;
    }

    @Override
    public void run() {
        LauncherActivityResultHelper.completeAddAppWidget(intent, launcher);
    }
}
