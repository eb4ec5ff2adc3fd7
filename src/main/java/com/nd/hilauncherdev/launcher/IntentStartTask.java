package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.SystemUtil;

/**
 * Starts the intent once the workspace has snapped back from its reserved last screen.
 */
class IntentStartTask implements Runnable {
    private final Workspace workspace;
    private final Intent intent;

    IntentStartTask(Workspace workspace, Intent intent) {
        this.workspace = workspace;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The workspace's context is read when the task runs, not when the task is created.
        SystemUtil.startActivitySafely(workspace.getContext(), intent);
    }
}
