/*
 * Sends an explicit start intent for SoftUpdateService from the Launcher context, with no extras,
 * each time it runs.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.webconnect.versionupdate.SoftUpdateService;

class StartSoftUpdateRunnable implements Runnable {

    StartSoftUpdateRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
    	//启动 自动更新服务.
        launcher.startService(new Intent(launcher,
                SoftUpdateService.class));
    }

    final Launcher launcher;
}
