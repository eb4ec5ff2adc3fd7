/*
 * Receives upgrade results for one app tile and hands the UI work to the folder view's handler, so
 * the anchor view is refreshed on that handler's thread with the reported progress.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;

import com.nd.hilauncherdev.drawer.holder.UpgradeProgressListener;
import com.nd.hilauncherdev.drawer.holder.UpgradeTarget;

class FolderAppListener extends UpgradeProgressListener {

    final FolderView folderView;
    private final View anchorView;

    FolderAppListener(FolderView folderView, View anchorView) {
        this.folderView = folderView;
        this.anchorView = anchorView;
    }

    @Override
    public void onUpgradeResult(UpgradeTarget target, int state, int progress) {
        super.onUpgradeResult(target, state, progress);
        FolderBoxedViewGroup group = target.group;
        // The listener itself is passed along because the updater asks it for its state when the
        // runnable runs, not when it is posted.
        folderView.handler.post(new FolderViewUpdater(this, anchorView, group, progress));
    }
}
