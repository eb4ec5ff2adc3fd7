/*
 * Runs the delegate's prepare step off the main thread. On success it posts 10001 to the manager's
 * handler, which leads to onMoveEnd; on any exception it posts -10000.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.AsyncTask;
import android.util.Log;

public class MoveDeskAsyncTask extends AsyncTask<Void, Void, Void> {
    final MoveDeskManager owner;

    protected MoveDeskAsyncTask(MoveDeskManager parent) {
        owner = parent;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            owner.listener.prepare();
            owner.handler.sendEmptyMessage(1000 * 10 + 1);
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "move desktop failed:", e);
            owner.handler.sendEmptyMessage(-1000 * 10);
        }
        return null;
    }
}
