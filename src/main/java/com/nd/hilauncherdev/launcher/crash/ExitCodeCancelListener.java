/*
 * When the dialog is cancelled, for example by the back button, ends the process by passing the
 * stored error type to the crash handler's exitProcess.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

class ExitCodeCancelListener
        implements android.content.DialogInterface.OnCancelListener {

    final CrashHandler crashHandler;
    private final int errorType;

    ExitCodeCancelListener(CrashHandler crashHandler, int errorType) {
        this.crashHandler = crashHandler;
        this.errorType = errorType;
    }

    public void onCancel(DialogInterface dialog) {
        this.crashHandler.exitProcess(this.errorType);
    }
}
