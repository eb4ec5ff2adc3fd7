/*
 * Re-enables clicking on the stored view when run, undoing a setClickable(false) made just before
 * this runnable was posted with a delay.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;

class ClickableRestoreRunnable implements Runnable {

    final FolderView folderView;
    private View view;

    public ClickableRestoreRunnable(FolderView folderView, View v) {
        this.folderView = folderView;
        view = v;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
