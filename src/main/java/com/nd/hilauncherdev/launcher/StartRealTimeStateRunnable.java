/*
 * Starts RealTimeStateService with an explicit intent from the Launcher context; if the service is
 * already running, it receives another start command.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.webconnect.analysis.RealTimeStateService;

class StartRealTimeStateRunnable implements Runnable {

    StartRealTimeStateRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.startService(new Intent(launcher,
                RealTimeStateService.class));
    }

    final Launcher launcher;
}
