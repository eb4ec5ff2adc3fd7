/*
 * Carries an upgrade item list to FolderView.onUpdateButtonClicked when run, reaching the view
 * through the listener that posted it.
 */
package com.nd.hilauncherdev.folder.view;

import java.util.ArrayList;

class FolderListRunnable implements Runnable {

    final FolderListListener listener;
    private final ArrayList items;

    FolderListRunnable(FolderListListener listener, ArrayList items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void run() {
        listener.folderView.onUpdateButtonClicked(items);
    }
}
