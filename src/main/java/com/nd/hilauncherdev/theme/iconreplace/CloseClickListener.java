package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;

/**
 * Listener that closes the theme icons preview activity.
 */
class CloseClickListener implements View.OnClickListener {

    final ThemeIconsPreviewActivity activity;

    CloseClickListener(ThemeIconsPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the preview screen.
        activity.finish();
    }
}
