/*
 * Confirm handler that dismisses its dialog and starts installing the APK file captured at
 * construction, using the folder view's context. It then reports a download-start statistics event
 * for the drawer.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.recommend.StatReporter;

import java.io.File;

class FolderDeleteConfirmListener implements DialogInterface.OnClickListener {

    final FolderView folderView;
    /**
     * The file is fixed when the dialog is built and is not looked up again at click time.
     */
    private final File file;

    FolderDeleteConfirmListener(FolderView folderView, File file) {
        this.folderView = folderView;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ApkUtils.installApk(folderView.getContext(), file);
        StatReporter.reportDownloadStart(folderView.getContext(), "", "drawer");
    }
}
