/*
 * Runnable holding a WebAppIconLoader and a Handler; when run it sends that Handler an empty
 * message with what 0.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.os.Handler;

class HandlerNotifier implements Runnable {

    private final Handler handler;

    HandlerNotifier(WebAppIconLoader webAppIconLoader, Handler handler) {
        this.owner = webAppIconLoader;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.sendEmptyMessage(0);
    }

    final WebAppIconLoader owner;
}
