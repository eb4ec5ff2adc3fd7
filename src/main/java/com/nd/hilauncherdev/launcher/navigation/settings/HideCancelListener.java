/*
 * Cancel button of the hide-navigation dialog; it undoes the checkbox change, sets the shared flag
 * and closes the dialog.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

class HideCancelListener implements DialogInterface.OnClickListener{

    final SettingsActivity activity;
    private final boolean newEnabled;
    private final DismissFlag isDismiss;

    HideCancelListener(SettingsActivity activity, boolean newEnabled, DismissFlag isDismiss) {
        this.activity = activity;
        this.newEnabled = newEnabled;
        this.isDismiss = isDismiss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is only built when newEnabled is false, so this re-checks the box.
        activity.navigationShowPref.setChecked(!newEnabled);
        isDismiss.dismissed = true;
        dialog.dismiss();
    }
}
