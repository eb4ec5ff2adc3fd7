/*
 * Dismiss listener of the hide-navigation dialog; if the dialog closed without a button setting
 * the shared flag, the navigation box is re-checked, because the setting itself was never changed.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

class HideDismissListener implements DialogInterface.OnDismissListener{

    final SettingsActivity activity;
    private final DismissFlag isDismiss;

    HideDismissListener(SettingsActivity activity, DismissFlag isDismiss) {
        this.activity = activity;
        this.isDismiss = isDismiss;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        // 未经按钮关闭时恢复勾选
        if(!isDismiss.dismissed) {
            activity.navigationShowPref.setChecked(true);
        }
    }
}
