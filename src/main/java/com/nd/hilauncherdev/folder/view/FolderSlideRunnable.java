/*
 * Deferred call that applies the sliding view's pending page when the posted runnable runs.
 */
package com.nd.hilauncherdev.folder.view;

class FolderSlideRunnable implements Runnable {

    final FolderSlidingView view;

    FolderSlideRunnable(FolderSlidingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.applyPendingPage();
    }
}
