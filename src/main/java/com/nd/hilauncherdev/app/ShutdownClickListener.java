/*
 * Confirm button of the shutdown dialog. It posts a ShutdownDelayTask to the outer handler's
 * Handler with a 10 ms delay, so powering off runs on that Handler's thread after this click
 * callback has returned.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 关机
 */
class ShutdownClickListener implements DialogInterface.OnClickListener {

    final LauncherActionHandler outer;

    private final Context context;

    ShutdownClickListener(LauncherActionHandler outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.outer.handler.postDelayed(new ShutdownDelayTask(this, this.context), 10);
    }
}
