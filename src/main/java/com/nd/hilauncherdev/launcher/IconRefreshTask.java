/*
 * A Runnable that refreshes the workspace icons on Jelly Bean (API 16) and later and then passes
 * the held intent to LauncherActivityResultHelper.handleEditResult; on older versions only the
 * edit result is handled.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.os.Build;

class IconRefreshTask implements Runnable {
    private final Launcher launcher;
    private final Intent intent;

    IconRefreshTask(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	launcher.workspace.refreshIcons();
        }
        LauncherActivityResultHelper.handleEditResult(launcher, intent);
    }
}
