/*
 * Broadcast receiver that reapplies the current typeface to one FontableCheckedTextView when the
 * app-name refresh action arrives. The view registers it on attach and unregisters it on detach.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class CheckedTextFontReceiver extends HiBroadcastReceiver {
    final FontableCheckedTextView view;

    CheckedTextFontReceiver(FontableCheckedTextView view) {
        this.view = view;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && "nd.panda.action.internal.refresh.app.name".equals(intent.getAction())) {
            view.applyFont();
        }
    }
}
