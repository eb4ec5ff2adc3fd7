/*
 * Ends the process with code 1 through the CrashHandler whenever its dialog is cancelled, for
 * example with the back key.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

class QuitOnCancelListener
        implements android.content.DialogInterface.OnCancelListener {

    final CrashHandler crashHandler;

    QuitOnCancelListener(CrashHandler handler) {
        this.crashHandler = handler;
    }

    public void onCancel(DialogInterface dialog) {
        this.crashHandler.exitProcess(1);
    }
}
