/*
 * Whatever the message, posts a MoveDeskRefreshRunnable to run 100 ms later on this thread; it
 * redraws the workspace and triggers the dismissal.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.os.Message;

class MoveDeskRefreshHandler extends Handler {
    final MoveDeskItemPreActivity activity;

    MoveDeskRefreshHandler(MoveDeskItemPreActivity parent) {
        activity = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        new Handler().postDelayed(new MoveDeskRefreshRunnable(this), 100);
    }
}
