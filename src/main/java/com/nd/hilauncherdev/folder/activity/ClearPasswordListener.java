/*
 * Handles the confirm button of the clear-password dialog. It removes the stored password for the
 * activity's folder id and type, then finishes that activity with RESULT_OK and an intent carrying
 * id, type and isClear set to true.
 */
package com.nd.hilauncherdev.folder.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;

/**
 * 清除密码
 *
 */
class ClearPasswordListener implements DialogInterface.OnClickListener {
    final FolderEncriptTypeChooseActivity activity;
    ClearPasswordListener(FolderEncriptTypeChooseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reads folderId and type straight from the chooser activity's package-private fields.
        FolderPasswordManager.getInstance().removePassword(activity.folderId, activity.type);
        Intent i = new Intent();
        i.putExtra("id", activity.folderId);
        i.putExtra("type", activity.type);
        i.putExtra("isClear", true);
        activity.setResult(FolderEncriptTypeChooseActivity.RESULT_OK, i);
        activity.finish();
    }
}
