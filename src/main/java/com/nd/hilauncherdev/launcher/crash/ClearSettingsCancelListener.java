/*
 * When the dialog is cancelled, wipes the app's local data through BackupHelper and then restarts
 * the app, using the context held by the given CrashHandler.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.settings.assit.BackupHelper;

class ClearSettingsCancelListener implements android.content.DialogInterface.OnCancelListener {

    final CrashHandler crashHandler;

    ClearSettingsCancelListener(CrashHandler handler) {
        this.crashHandler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        BackupHelper.clearLocalData(crashHandler.context);
        AppUtils.restartAndKill(crashHandler.context);
    }
}
