/*
 * If asked, it first backs up the current desktop, then persists the delegate's items. It reports
 * 10003 or -10000 to the manager's handler, and fails at once if there is no delegate.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.util.Log;

import com.nd.hilauncherdev.settings.assit.BackupHelper;

class MoveDeskImportTask implements Runnable {
    final MoveDeskManager owner;
    private final boolean backupFirst;

    MoveDeskImportTask(MoveDeskManager parent, boolean backup) {
        owner = parent;
        this.backupFirst = backup;
    }

    @Override
    public void run() {
        if (owner.listener == null) {
            owner.handler.sendEmptyMessage(-1000 * 10);
            return;
        }

        // A failed backup is only logged, so the import still goes ahead.
        try {
            if (backupFirst) {
                BackupHelper.backupDefault(owner.context);
            }
        } catch (Exception e) {
            Log.w("com.nd.hilauncherdev", "desktop back up failed!", e);
        }

        try {
            owner.listener.persistItems();
            owner.handler.sendEmptyMessage(1000 * 10 + 3);
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "desktop move failed!", e);
            owner.handler.sendEmptyMessage(-1000 * 10);
        }
    }
}
