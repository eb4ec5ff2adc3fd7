package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

/**
 * Cancelling the dialog calls exitProcess(1), the same as QuitOnClickListener.
 */
class QuitOnCancelListener
        implements android.content.DialogInterface.OnCancelListener {

    final CrashHandler crashHandler;

    QuitOnCancelListener(CrashHandler paramCrashHandler) {
        this.crashHandler = paramCrashHandler;
    }

    public void onCancel(DialogInterface paramDialogInterface) {
        this.crashHandler.exitProcess(1);
    }
}
