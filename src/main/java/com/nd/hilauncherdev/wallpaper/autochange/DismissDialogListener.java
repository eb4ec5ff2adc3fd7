/*
 * Dialog button handler that only dismisses the dialog and leaves the selection and the activity
 * as they are.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SelectWallpaperActivity activity;
    DismissDialogListener(SelectWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss
        dialog.dismiss();
    }
}
