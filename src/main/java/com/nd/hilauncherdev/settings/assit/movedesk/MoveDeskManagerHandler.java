/*
 * Runs on the thread that created the manager and turns task results into callback calls: -10000
 * for failure, 10000 for load done, 10001 for prepared, 10002 for arranged and 10003 for imported.
 * Every message first closes any progress dialog that is showing.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wallpaper.locker.app.R;

class MoveDeskManagerHandler extends Handler {
    final MoveDeskManager manager;

    MoveDeskManagerHandler(MoveDeskManager parent) {
        manager = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.dismiss();
        }

        switch (msg.what) {
            case -1000 * 10:
                // On failure the user is told, the callback asks for a refresh, and notifyDone
                // releases the delegate.
                Toast.makeText(manager.context, R.string.settings_advanced_move_home_importing_failed, Toast.LENGTH_SHORT).show();
                if (manager.callback != null) {
                    manager.callback.onItemDropped();
                }
                manager.notifyDone();
                break;

            case 1000 * 10:
                if (manager.callback != null) {
                    manager.callback.onMoveStart();
                }
                // loading is cleared here, after onMoveStart, so that loadItems can scan again.
                manager.loading = false;
                break;

            case 1000 * 10 + 1:
                if (manager.callback != null) {
                    manager.callback.onMoveEnd();
                }
                break;

            case 1000 * 10 + 2:
                if (manager.callback != null) {
                    manager.callback.onItemSelected();
                }
                break;

            case 1000 * 10 + 3:
                Toast.makeText(manager.context, R.string.settings_advanced_move_home_importing_end, Toast.LENGTH_SHORT).show();
                // The delegate is released before onItemMoved runs.
                manager.notifyDone();
                if (manager.callback != null) {
                    manager.callback.onItemMoved();
                }
                break;
        }
    }
}
