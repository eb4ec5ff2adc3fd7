/*
 * Runs when the user confirms a reset. It clears the cumulative crash count, deletes items through
 * LauncherDbUtils on the favorites database, prepares a backup reset, and then exits the process
 * with code 1.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.util.Log;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.FavoritesDbHelper;
import com.nd.hilauncherdev.launcher.LauncherDbUtils;
import com.nd.hilauncherdev.settings.assit.BackupHelper;

class ResetDataClickListener
        implements android.content.DialogInterface.OnClickListener {

    final ConfirmDialogListener dialogListener;

    ResetDataClickListener(ConfirmDialogListener confirmDialogListener) {
        this.dialogListener = confirmDialogListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // An exception in any step is only printed, so the remaining steps, including the exit,
        // are skipped and the process keeps running.
        try {
            LauncherPrefs.getInstance().setCumulativeCrashNums(0);
            LauncherDbUtils.deleteOtherPackageItems(new FavoritesDbHelper(this.dialogListener.crashHandler.context).getWritableDatabase());
            Log.e("CrashHandler", "exception backup and reset begin.......");
            BackupHelper.prepareReset(this.dialogListener.crashHandler.context);
            Log.e("CrashHandler", "exception backup and reset end.......");
            // Exiting comes last so that it happens only after every reset step has finished.
            this.dialogListener.crashHandler.exitProcess(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
