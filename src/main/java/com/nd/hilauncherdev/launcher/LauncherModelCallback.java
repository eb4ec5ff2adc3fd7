/*
 * Load callback that calls Launcher.checkDefaultHome once the launcher model reports that loading
 * has finished.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.model.load.LoadCallback;

class LauncherModelCallback implements LoadCallback {

    LauncherModelCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onLoaded() {
        launcher.checkDefaultHome();
    }

    final Launcher launcher;
}
