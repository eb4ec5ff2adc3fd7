/*
 * OK button of the hide-navigation dialog: it leaves the navigation screen if it is shown, stores
 * the new show setting, marks the shared flag, and closes both the dialog and the settings
 * activity.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.settings.LauncherSettings;

class HideConfirmListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;
    private final boolean newEnabled;
    private final DismissFlag isDismiss;

    HideConfirmListener(SettingsActivity activity, boolean newEnabled, DismissFlag isDismiss) {
        this.activity = activity;
        this.newEnabled = newEnabled;
        this.isDismiss = isDismiss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Launcher launcher = AppContextHolder.getLauncher();
        // Leaves the navigation screen first if it is showing, before navigation is turned off.
        if (launcher != null && launcher.workspaceLayer != null && launcher.workspaceLayer.isNavigationShowing()) {
            launcher.workspaceLayer.hideNavigation();
        }

        // Only reached with newEnabled false, so this turns navigation off in the launcher
        // settings.
        LauncherSettings.getInstance2().setNavigationShow(newEnabled);
        dialog.dismiss();
        // Setting the flag keeps the dismiss listener from re-checking the box.
        isDismiss.dismissed = true;
        activity.finish();
    }
}
