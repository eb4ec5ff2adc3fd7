/*
 * Positive-button handler created by FolderEncryptUtils.showEncryptDialog. It captures the
 * launcher, the folder and the request code when the dialog is built. On click it dismisses the
 * dialog and starts the encrypt entrance activity with type 1.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.FolderInfo;

class FolderDeleteAppListener implements DialogInterface.OnClickListener {

    private final Launcher launcher;
    private final FolderInfo folderInfo;
    private final int requestCode;

    FolderDeleteAppListener(Launcher launcher, FolderInfo folderInfo, int requestCode) {
        this.launcher = launcher;
        this.folderInfo = folderInfo;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FolderEncryptUtils.startEncryptActivity(launcher, folderInfo, requestCode, 1);
    }
}
