/*
 * Ends the process with code 1 through the CrashHandler when any button of its dialog is clicked.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

class ExitOnClickListener implements android.content.DialogInterface.OnClickListener {

    final CrashHandler crashHandler;

    ExitOnClickListener(CrashHandler handler) {
        this.crashHandler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.crashHandler.exitProcess(1);
    }
}
