/*
 * Runs the detail check handed off by DetailBackgroundRunnable: it fills in the hotword's resource
 * detail and tells DetailInfoHandler how that went, through message 1 (filled) or 0 (not filled).
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;

class DetailCheckRunnable implements Runnable {

    final DetailBackgroundRunnable loaderRunnable;

    DetailCheckRunnable(DetailBackgroundRunnable loaderRunnable)
    {
        this.loaderRunnable = loaderRunnable;
    }

    @Override
    public void run() {
        // The view is reached through the handler's weak reference; if it has already been
        // collected, no message is sent at all.
        HotwordDetailInfoView detailView = (HotwordDetailInfoView) this.loaderRunnable.handler.viewRef.get();

        if (detailView != null) {
            // Message 1 makes handleMessage copy the description, name, size, version and icon
            // into the view, while message 0 only hides the loading dialog.
            if (HotWordProvider2.fillResourceDetail(detailView.hotword))
                this.loaderRunnable.handler.sendEmptyMessage(1);
            else
                this.loaderRunnable.handler.sendEmptyMessage(0);
        }
    }
}
