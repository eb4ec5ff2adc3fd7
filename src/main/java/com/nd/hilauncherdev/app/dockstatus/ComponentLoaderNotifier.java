/*
 * Runnable that ComponentIconLoader posts to the Handler; running it sends an empty message 0 once
 * the component icon is stored.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.os.Handler;

class ComponentLoaderNotifier implements Runnable {

    private final Handler handler;

    ComponentLoaderNotifier(ComponentIconLoader iconLoader, Handler handler) {
        this.owner = iconLoader;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.sendEmptyMessage(0);
    }

    final ComponentIconLoader owner;

}
