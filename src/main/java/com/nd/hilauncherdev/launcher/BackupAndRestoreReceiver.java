/*
 * Runs a backup or restore through BackupHelper at the path in the backupPath extra, then answers
 * with the matching _RETURN broadcast that carries BackupHelper's result text; a restore whose
 * result equals the localized success string also restarts the app.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;
import com.wallpaper.locker.app.R;

/**
 * 发现广播ACTION_CALL_BACKUP / ACTION_CALL_RESTORE
 * 进行数据备份/恢复操作
 */
class BackupAndRestoreReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    BackupAndRestoreReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without extras are ignored, so both actions need at least one extra; a bundle
        // that lacks backupPath passes a null path on to BackupHelper.
        if (intent.getExtras() == null) {
            return;
        }
        String backupPath = intent.getExtras().getString("backupPath");
        if (intent.getAction().equals("action_myphone_mybackup_CALL_BACKUP")) {
            String result = com.nd.hilauncherdev.settings.assit.BackupHelper.backupData(context, backupPath, true);
            Intent bIntent = new Intent();
            bIntent.setAction("action_myphone_mybackup_CALL_BACKUP_RETURN");
            // The reply carries BackupHelper's result string back to whoever asked for the backup.
            bIntent.putExtra("", result);
            context.sendBroadcast(bIntent);
        } else if (intent.getAction().equals("action_myphone_mybackup_CALL_RESTORE")) {
            String result = com.nd.hilauncherdev.settings.assit.BackupHelper.restoreBackup(context, backupPath);
            Log.d("BackupAndRestoreReceiver", result);
            Intent rIntent = new Intent();
            rIntent.setAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
            rIntent.putExtra("", result);
            context.sendBroadcast(rIntent);
            // Success is found by comparing the returned text with the localized success string,
            // so the restart happens only for exactly that text, and always after the reply
            // broadcast has gone out.
            if (context.getString(R.string.settings_backup_restore_success).equals(result)) {
                com.nd.hilauncherdev.kitset.util.AppUtils.restartAndKill(context);
            }
        }
    }
}
