/*
 * On any button click, sets the need-upgrade flag in ExpPrefs and then exits the process with code
 * 1 through the given CrashHandler.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.config.ExpPrefs;

class DisableReportClickListener implements android.content.DialogInterface.OnClickListener {

    final CrashHandler crashHandler;

    DisableReportClickListener(CrashHandler handler) {
        this.crashHandler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        ExpPrefs.getInstance(this.crashHandler.context).setNeedUpgrade(true);
        this.crashHandler.exitProcess(1);
    }
}
