/*
 * Dialog button handler that only dismisses its dialog. The controller attaches it to the notice
 * shown when a screen holds an undeletable item.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.DialogInterface;

/**
 * 关闭对话框的按钮点击监听器。
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final ScreenPreviewController owner;

    DismissDialogListener(ScreenPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
