package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

/**
 * Any button calls exitProcess(1); the button index is ignored.
 */
class QuitOnClickListener implements android.content.DialogInterface.OnClickListener {

    final CrashHandler crashHandler;

    QuitOnClickListener(CrashHandler paramCrashHandler) {
        this.crashHandler = paramCrashHandler;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.crashHandler.exitProcess(1);
    }
}
