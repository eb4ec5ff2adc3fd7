/*
 * Passes the manager's screenIndex to the delegate's arrangeScreen on a worker thread. It posts
 * 10002 (onItemSelected) or -10000, and fails at once if there is no delegate.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.util.Log;

class MoveDeskMoveTask implements Runnable {
    final MoveDeskManager owner;

    MoveDeskMoveTask(MoveDeskManager parent) {
        owner = parent;
    }

    @Override
    public void run() {
        if (owner.listener == null) {
            owner.handler.sendEmptyMessage(-1000 * 10);
            return;
        }

        try {
            // arrange screens
            owner.listener.arrangeScreen(owner.screenIndex);
            owner.handler.sendEmptyMessage(1000 * 10 + 2);
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "desktop move failed!", e);
            owner.handler.sendEmptyMessage(-1000 * 10);
        }
    }
}
