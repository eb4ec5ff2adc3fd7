/*
 * Closes the clear-password dialog and leaves the stored password untouched; onClick never uses
 * the held activity reference.
 */
package com.nd.hilauncherdev.folder.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FolderEncriptTypeChooseActivity activity;
    DismissDialogListener(FolderEncriptTypeChooseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
