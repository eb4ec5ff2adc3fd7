/*
 * Content observer whose change callback makes the Launcher's widget host start listening; the
 * Handler is built on the constructing thread, so callbacks are delivered on that thread's looper.
 */
package com.nd.hilauncherdev.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class LauncherContentObserver extends ContentObserver {

    public LauncherContentObserver(Launcher launcher) {
        super(new Handler());
        this.launcher = launcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        launcher.getWidgetHost().startListening();
    }

    final Launcher launcher;
}
