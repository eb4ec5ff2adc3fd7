/*
 * Runnable that takes the launcher's workspace out of edit mode when run; it holds only the
 * launcher reference.
 */
package com.nd.hilauncherdev.launcher;

class LauncherStartupTask implements Runnable {

    final Launcher launcher;

    LauncherStartupTask(Launcher launcher) {
        this.launcher = launcher;
    }

    public void run() {
        launcher.workspace.exitEditMode();
    }
}
