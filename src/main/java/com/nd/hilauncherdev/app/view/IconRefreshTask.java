/*
 * Runnable that redraws the view, first retrying applyTag and counting the attempt when no icon
 * bitmap is set.
 */
package com.nd.hilauncherdev.app.view;

class IconRefreshTask implements Runnable {
    final AppDrawerIconMaskTextView view;

    IconRefreshTask(AppDrawerIconMaskTextView view) {
        this.view = view;
    }

    public void run() {
        if (view.iconBitmap == null) {
            view.applyTag();
            view.drawRetryCount++;
        }

        view.invalidate();
    }
}
