/*
 * Confirm-button listener for the delete dialog of a non-normal folder. It dismisses the dialog,
 * then hands the stored launcher, folder info, touch target and view to
 * ItemDeleteHelper.removeItemFromWorkspace, which does nothing when the target is null.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;

class DeleteFolderItemListener implements DialogInterface.OnClickListener {
    private final Launcher launcher;
    private final CellFinder info;
    private final TouchTarget target;
    private final View view;

    DeleteFolderItemListener(Launcher launcher, CellFinder info, TouchTarget target, View view) {
        this.launcher = launcher;
        this.info = info;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ItemDeleteHelper.removeItemFromWorkspace(launcher, info, target, view);
    }
}
