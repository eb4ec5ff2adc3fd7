package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;

/**
 * Holds the activity so a bubble tap runs its onClick with the lock button view.
 */
class BubbleClickListener implements View.OnClickListener {
    final AppHideActivity activity;

    BubbleClickListener(AppHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The hint bubble over the lock button acts like the button itself.
        activity.onClick(activity.findViewById(com.wallpaper.locker.app.R.id.btn_encript));
    }
}
