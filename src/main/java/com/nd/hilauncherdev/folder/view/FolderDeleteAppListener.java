package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.launcher.Launcher;

class FolderDeleteAppListener implements DialogInterface.OnClickListener {

    private final Launcher launcher;
    private final int requestCode;

    FolderDeleteAppListener(Launcher launcher, int requestCode) {
        this.launcher = launcher;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        launcher.getFolderManager().onEncryptConfirmed(requestCode);
    }
}
