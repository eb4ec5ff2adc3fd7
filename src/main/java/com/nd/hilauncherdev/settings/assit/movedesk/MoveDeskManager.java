/*
 * Runs a desktop move in stages: loading candidate homes, preparing the chosen one, arranging
 * screens and importing, each off the main thread. Each background task reports back through the
 * MoveDeskManagerHandler built in the constructor. That handler closes the progress dialog and
 * passes the result on to the callback. The tasks read the package-visible fields context,
 * listener, items, screenIndex and handler directly, so these must be set before a task starts.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class MoveDeskManager {
    ProgressDialog progressDialog;
    /**
     * Blocks a second scan while one is running; the handler clears it when the load result
     * arrives.
     */
    boolean loading = false;

    List items = new ArrayList();

    Context context;
    MoveDeskDelegate listener;
    private boolean paused = false;
    int screenIndex;
    Handler handler;
    MoveDeskItemListener callback;

    private final int MSG_LOADED = 1000 * 10;
    private final int MSG_MOVED = 1000 * 10 + 1;
    private final int MSG_BOUND = 1000 * 10 + 2;
    private final int MSG_IMPORTED = 1000 * 10 + 3;

    private final int MSG_FAILED = -1000 * 10;


    public MoveDeskManager(Context context, MoveDeskDelegate delegate) {
        handler = new MoveDeskManagerHandler(this);

        this.context = context;

        // Starts as the launcher's default screen until setScreenIndex changes it;
        // MoveDeskMoveTask passes it to arrangeScreen.
        this.screenIndex = LauncherPrefs.getInstance().getDefaultScreen();
        this.listener = delegate;
    }

    public void start() {
        loadItems();
    }

    private synchronized void loadItems() {
        if (this.loading) {
            return;
        }
        this.loading = true;

        showDialog(context.getResources().getString(R.string.settings_advanced_move_home_available));
        // The list is cleared before the scan because MoveDeskLoadTask appends its results to it.
        items = items == null ? new ArrayList() : items;
        items.clear();
        ExecutorUtils.executeCached(new MoveDeskLoadTask(this));
    }

    public void moveToTarget(MoveableHomeInfo desk) {
        if (this.listener != null) {
            this.listener.setHomeInfo(desk);
        }

        // The delegate gets the desk before the task starts, because the task calls prepare on it.
        new MoveDeskAsyncTask(this).execute();
    }

    public void startMoveThread() {
        new Thread(new MoveDeskMoveTask(this)).start();
    }

    public void startImport(final boolean backup) {
        showDialog(context.getResources().getString(
                R.string.settings_advanced_move_home_importing));

        new Thread(new MoveDeskImportTask(this, backup)).start();
    }

    public void notifyDone() {
        if (this.listener != null) {
            this.listener.release();
        }
    }

    public void setScreenIndex(int index) {
        this.screenIndex = index;
    }

    public void setListener(MoveDeskDelegate listener) {
        this.listener = listener;
    }

    public List getItems() {
        return items;
    }

    public void setCallback(MoveDeskItemListener callback) {
        this.callback = callback;
    }

    public synchronized void resume() {
        this.paused = false;
    }

    public synchronized void pause() {
        this.paused = true;

        // Pausing closes any open dialog, and showDialog opens none while paused.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private synchronized void showDialog(String message) {
        if (!this.paused) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
