/*
 * Any message, whatever it holds, makes the activity ready for clicks and closes its progress
 * dialog.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.os.Message;

class MoveDeskDismissHandler extends Handler {
    final MoveDeskItemPreActivity activity;

    MoveDeskDismissHandler(MoveDeskItemPreActivity parent) {
        activity = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.isProgressReady = true;

        activity.progressDialog.dismiss();
    }
}
