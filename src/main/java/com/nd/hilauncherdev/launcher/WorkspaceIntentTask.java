/*
 * A Runnable that finishes adding a shortcut on the workspace's current screen.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

class WorkspaceIntentTask implements Runnable {
    private final Intent intent;
    private final Workspace workspace;
    private final Launcher launcher;

    WorkspaceIntentTask(Intent intent, Workspace workspace, Launcher launcher) {
        this.intent = intent;
        this.workspace = workspace;
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // The screen is read when the task runs, not when it is created, so a page change in
        // between moves the target screen.
        int currentWorkspaceScreen = workspace.getCurrentScreen();
        LauncherActivityResultHelper.completeAddShortcut(intent, currentWorkspaceScreen, launcher);
    }
}
