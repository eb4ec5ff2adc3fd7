/*
 * Confirm handler for a dialog. On click it dismisses the dialog, asks the upgrade manager to
 * download the app store using the folder view's context, and then reports a statistics event
 * tagged with the drawer source.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.recommend.StatReporter;

class FolderClearConfirmListener implements DialogInterface.OnClickListener {

    final FolderView folderView;

    FolderClearConfirmListener(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUpgradeManager.getInstance().downloadPandaAppStore(folderView.getContext());
        StatReporter.reportPreloadDone(folderView.getContext(), "", "drawer");
    }
}
