/*
 * For error type 0, any button hands the throwable to the CrashHandler's saved default handler on
 * the current thread; for any other type it exits the process with the type as the exit code.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

class DefaultHandlerClickListener implements android.content.DialogInterface.OnClickListener {

    final CrashHandler crashHandler;
    private final int errorType;
    private final Throwable throwable;

    DefaultHandlerClickListener(CrashHandler handler, int errorType, Throwable throwable) {
        this.crashHandler = handler;
        this.errorType = errorType;
        this.throwable = throwable;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.errorType == 0) {
            // With no saved default handler, a type 0 click does nothing.
            if (this.crashHandler.defaultHandler != null)
                this.crashHandler.defaultHandler.uncaughtException(Thread.currentThread(), this.throwable);
        } else this.crashHandler.exitProcess(this.errorType);
    }
}
