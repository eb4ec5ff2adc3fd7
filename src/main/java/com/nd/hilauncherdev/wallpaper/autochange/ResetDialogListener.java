/*
 * Dialog button handler that opens the personalize screen, then dismisses the dialog, and leaves
 * the selection unchanged.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final SelectWallpaperActivity activity;
    ResetDialogListener(SelectWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        activity.openPersonalize();
        dialog.dismiss();
    }
}
