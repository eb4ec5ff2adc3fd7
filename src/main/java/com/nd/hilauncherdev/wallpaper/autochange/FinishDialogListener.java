/*
 * Dialog button handler that closes the activity after either discarding or keeping the in-memory
 * selection.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final SelectWallpaperActivity activity;
    private final boolean finishWithReload;

    FinishDialogListener(SelectWallpaperActivity activity, boolean finishWithReload) {
        this.activity = activity;
        this.finishWithReload = finishWithReload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When finishWithReload is true, unsaved edits are dropped by reloading the stored state;
        // otherwise they are saved. Both run on the background executor, so finish does not wait
        // for them.
        if (finishWithReload) {
            WallpaperAutoChanger.getInstance().reloadState();
        } else {
            WallpaperAutoChanger.getInstance().saveSelection();
        }
        activity.finish();
    }
}
