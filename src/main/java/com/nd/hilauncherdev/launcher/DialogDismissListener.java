/*
 * Clears DefaultHomeManager.dialogShowing when the default-home dialog is dismissed, so
 * checkAndShowDialog can prompt again.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

/**
 * 默认桌面设置的对话框消失后事件监听
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DefaultHomeManager.dialogShowing = false;
    }
}
