/*
 * Starts UserStateService with an explicit intent built from the Launcher context; if the service
 * is already running, it gets another start command.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.launcher.support.UserStateService;

class StartUserStateRunnable implements Runnable {

    StartUserStateRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.startService(new Intent(launcher,
                UserStateService.class));
    }

    final Launcher launcher;
}
