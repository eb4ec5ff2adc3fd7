package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

class DefaultHandlerClickListener implements android.content.DialogInterface.OnClickListener {

    final CrashHandler crashHandler;
    private final int errorType;
    private final Throwable throwable;

    DefaultHandlerClickListener(CrashHandler paramCrashHandler, int errorType, Throwable throwable) {
        this.crashHandler = paramCrashHandler;
        this.errorType = errorType;
        this.throwable = throwable;
    }

    /**
     * Error type 0 hands the crash to the previous default handler, if there is one. Any other
     * type goes to exitProcess.
     */
    public void onClick(DialogInterface dialog, int arg1) {
        if (this.errorType == 0) {
            if (this.crashHandler.defaultHandler != null)
                this.crashHandler.defaultHandler.uncaughtException(Thread.currentThread(), this.throwable);
        } else this.crashHandler.exitProcess(this.errorType);
    }
}
