/*
 * Switches the sliding view to page 1 and refreshes its drop items, with ignoreDrop raised around
 * both calls and cleared afterward.
 */
package com.nd.hilauncherdev.folder.view;

class FolderSettleRunnable implements Runnable {

    final FolderSlidingView view;

    FolderSettleRunnable(FolderSlidingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.ignoreDrop = true;
        view.applyPage(1);
        view.updateDropItems();
        view.ignoreDrop = false;
    }
}
