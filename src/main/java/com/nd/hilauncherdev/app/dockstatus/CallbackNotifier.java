/*
 * Runnable that BitmapLoadCallback posts to its Handler; running it sends message 0 there once the
 * icon is stored.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.os.Handler;

class CallbackNotifier implements Runnable {
    final BitmapLoadCallback callback;
    private final Handler handler;

    CallbackNotifier(BitmapLoadCallback bitmapLoadCallback, Handler handler) {
        this.callback = bitmapLoadCallback;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.sendEmptyMessage(0);
    }
}
