/*
 * Runnable that takes the launcher's workspace out of edit mode when run; it holds only the
 * launcher reference.
 */
package com.nd.hilauncherdev.launcher;

class LauncherResumeTask implements Runnable {
    final Launcher launcher;

    LauncherResumeTask(Launcher launcher) {
        this.launcher = launcher;
    }

    public void run() {
        launcher.workspace.exitEditMode();
    }
}
