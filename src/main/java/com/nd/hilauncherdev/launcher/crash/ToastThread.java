/*
 * Gives its own thread a looper so it can show the frame_viewfactory_send_failed string as a long
 * toast, then loops to keep the toast served.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.os.Looper;
import android.widget.Toast;

import com.wallpaper.locker.app.R;

class ToastThread extends Thread {

    final CrashHandler crashHandler;

    ToastThread(CrashHandler handler) {
        this.crashHandler = handler;
    }

    public void run() {
        Looper.prepare();
        Toast.makeText(this.crashHandler.context, R.string.frame_viewfactory_send_failed, Toast.LENGTH_LONG).show();
        // Nothing in this code quits the looper, so the thread stays alive after the toast.
        Looper.loop();
    }
}
