package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

/**
 * Confirm button of the clear-history dialog; it only closes the dialog.
 */
class ConfirmDismissListener implements DialogInterface.OnClickListener{
    final SettingsActivity activity;

    ConfirmDismissListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
