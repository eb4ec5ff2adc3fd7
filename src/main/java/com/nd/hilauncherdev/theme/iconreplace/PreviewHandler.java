/*
 * Reacts when IconLoadRunnable signals completion: it builds a fresh IconGridAdapter over
 * activity.icons, attaches it to the icon grid, and dismisses the progress dialog if it is still
 * showing.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for theme preview showing icons.
 */
class PreviewHandler extends Handler {

    final ThemeIconsPreviewActivity activity;

    PreviewHandler(ThemeIconsPreviewActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // message.what is not checked, so any message rebuilds the grid.
        activity.iconAdapter = new IconGridAdapter(activity, activity.icons);
        activity.iconGrid.setAdapter(activity.iconAdapter);

        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
