package com.nd.hilauncherdev.theme.iconreplace;

import android.app.Activity;
import android.view.View;

/**
 * Listener that closes the theme icons preview activity, or the icon replace activity.
 */
class CloseClickListener implements View.OnClickListener {

    final Activity activity;

    CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the preview screen.
        activity.finish();
    }
}
