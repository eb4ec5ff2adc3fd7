package com.nd.hilauncherdev.launcher.edit;

import android.content.DialogInterface;

/** The wallpaper wait dialog is gone: the next wallpaper tap may open a new one. */
class ApplyDialogDismissListener implements DialogInterface.OnDismissListener {
    final LauncherEditView editView;

    ApplyDialogDismissListener(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the field lets the next tap open a new dialog, and makes the timeout do
        // nothing.
        editView.applyDialog = null;
    }
}
