/*
 * On a system locale change, runs a new LocaleChangeTask built from the receiving context; any
 * other action is ignored.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class LocaleChangedReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    LocaleChangedReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared again, so any other broadcast passed to this callback has no
        // effect.
        if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            new LocaleChangeTask(context).apply();
        }
    }
}
