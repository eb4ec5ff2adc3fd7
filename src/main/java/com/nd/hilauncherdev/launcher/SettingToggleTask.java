/*
 * Runnable that writes the inverse of turnOn through LauncherStateUtils.setState with the
 * application context, so true stores false and false stores true.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.LauncherStateUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * 设置切换任务类
 */
class SettingToggleTask implements Runnable {
    final BaseLauncher launcher;
    private final boolean turnOn;

    SettingToggleTask(BaseLauncher launcher, boolean turnOn) {
        this.launcher = launcher;
        this.turnOn = turnOn;
    }

    @Override
    public void run() {
        LauncherStateUtils.setState(LauncherApp.getContext(), !turnOn);
    }
}
