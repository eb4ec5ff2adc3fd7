/*
 * On click, sends a feedback email about the throwable. Error type 0 then passes the throwable to
 * the handler's saved default handler, and any other type exits the process with that type.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

class ReportAndExitClickListener implements android.content.DialogInterface.OnClickListener {

    final CrashHandler crashHandler;
    private final int errorType;
    private final Throwable throwable;

    ReportAndExitClickListener(CrashHandler crashHandler, Throwable throwable, int errorType) {
        this.crashHandler = crashHandler;
        this.throwable = throwable;
        this.errorType = errorType;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        this.crashHandler.sendFeedbackEmail(this.throwable);
        if (this.errorType == 0) {
            // With no saved default handler, type 0 does nothing after the email.
            if (this.crashHandler.defaultHandler != null)
                this.crashHandler.defaultHandler.uncaughtException(Thread.currentThread(), this.throwable);
        } else {
            this.crashHandler.exitProcess(this.errorType);
        }
    }
}
