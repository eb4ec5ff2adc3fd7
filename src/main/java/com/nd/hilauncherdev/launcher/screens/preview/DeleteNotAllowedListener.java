package com.nd.hilauncherdev.launcher.screens.preview;

import android.content.DialogInterface;

/**
 * 不允许删除屏幕的提示框按钮: 关闭提示框
 */
class DeleteNotAllowedListener implements DialogInterface.OnClickListener {

    final PreviewWorkspace owner;

    DeleteNotAllowedListener(PreviewWorkspace owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; no screen is changed.
        dialog.dismiss();
    }
}
