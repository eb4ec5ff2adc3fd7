/*
 * Runnable that, when run, sends its Handler an empty message with what 0; PackageIconLoader posts
 * it after rebuilding an icon so the refresh signal goes through the handler's queue.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.os.Handler;

/**
 * 启动图标刷新Task
 */

class IconRefreshTask implements Runnable {
    final PackageIconLoader owner;
    private final Handler handler;

    IconRefreshTask(final PackageIconLoader owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
