/*
 * Dialog button handler that deletes the current screen through the owner's finishScreenSwitch;
 * the delete-confirmation dialog receives it as its first listener.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.DialogInterface;

/**
 * 确认删除屏幕的按钮点击监听器。
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final ScreenPreviewController owner;

    ConfirmDeleteListener(ScreenPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finishScreenSwitch();
    }
}
