package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

/**
 * Any button calls exitProcess(1); the button index is ignored.
 */
class ExitOnClickListener implements android.content.DialogInterface.OnClickListener {

    final CrashHandler crashHandler;

    ExitOnClickListener(CrashHandler paramCrashHandler) {
        this.crashHandler = paramCrashHandler;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        this.crashHandler.exitProcess(1);
    }
}
