/*
 * Cancel button of the clear-history dialog on the navigation settings screen; it only closes the
 * dialog and changes nothing.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    CancelDismissListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
