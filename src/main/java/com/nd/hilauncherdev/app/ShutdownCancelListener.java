/*
 * Cancel button of the shutdown dialog. It dismisses whichever dialog powerDialog holds now, which
 * is the one built by the latest shutdown or reboot call.
 */
package com.nd.hilauncherdev.app;

import android.content.DialogInterface;

/**
 * 取消关机
 */
class ShutdownCancelListener implements DialogInterface.OnClickListener {

    final LauncherActionHandler outer;

    ShutdownCancelListener(LauncherActionHandler outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.outer.powerDialog.dismiss();
    }
}
