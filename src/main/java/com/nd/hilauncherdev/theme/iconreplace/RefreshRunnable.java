package com.nd.hilauncherdev.theme.iconreplace;

/**
 * Runnable that asks the activity to refresh its views.
 */
class RefreshRunnable implements Runnable {

    final IconReplaceActivity activity;

    RefreshRunnable(IconReplaceActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on whatever thread posts it; loadLocalImages touches views, so post it to the UI handler.
     */
    public void run() {
        activity.loadLocalImages();
    }
}
