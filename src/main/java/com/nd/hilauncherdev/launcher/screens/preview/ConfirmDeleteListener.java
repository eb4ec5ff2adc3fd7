package com.nd.hilauncherdev.launcher.screens.preview;

import android.content.DialogInterface;

/**
 * 确认删除屏幕的按钮: 删除该屏
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final PreviewWorkspace owner;

    /**
     * Screen index fixed when the dialog is built; any button carrying this listener removes that
     * screen, whatever which says.
     */
    private final int screen;

    ConfirmDeleteListener(PreviewWorkspace owner, int screen) {
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.removeScreen(screen);
    }
}
