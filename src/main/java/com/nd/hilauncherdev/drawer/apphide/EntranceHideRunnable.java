package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;

/**
 * Touches the activity's views directly, so it must run on the UI thread while the activity is
 * alive.
 */
class EntranceHideRunnable implements Runnable {
    final AppHideEncriptEntranceActivity activity;

    EntranceHideRunnable(AppHideEncriptEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows the title and the password field once the open animation has played.
        activity.titleLayout.setVisibility(View.VISIBLE);
        activity.showInput();
    }
}
