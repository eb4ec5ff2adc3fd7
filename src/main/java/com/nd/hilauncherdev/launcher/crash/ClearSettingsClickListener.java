/*
 * On any button click, wipes the app's local data through BackupHelper and then restarts the app,
 * using the context held by the given CrashHandler.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.settings.assit.BackupHelper;

class ClearSettingsClickListener implements android.content.DialogInterface.OnClickListener {

    final CrashHandler crashHandler;

    ClearSettingsClickListener(CrashHandler handler) {
        this.crashHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BackupHelper.clearLocalData(crashHandler.context);
        AppUtils.restartAndKill(crashHandler.context);
    }
}
