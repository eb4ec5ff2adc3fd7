/*
 * Queues an update check for the Launcher through ExecutorUtils.executeThirdSingle, so
 * UpdateCheckRunnable reaches the launcher through this object rather than running on the caller's
 * thread.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

class BackgroundUpdateRunnable implements Runnable {

    BackgroundUpdateRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // 在后台线程检查更新
        ExecutorUtils.executeThirdSingle(new UpdateCheckRunnable(this));
    }

    final Launcher launcher;
}
