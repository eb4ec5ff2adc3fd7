/*
 * Dialog button handler that dismisses the dialog when pressed, holding the folder view it was
 * created for.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

class FolderCancelListener implements DialogInterface.OnClickListener {

    final FolderView folderView;

    FolderCancelListener(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
