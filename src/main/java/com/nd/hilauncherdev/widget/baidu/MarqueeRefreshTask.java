package com.nd.hilauncherdev.widget.baidu;

/**
 * Runnable refresh task for scheduled refresh in MarqueeView.
 */
class MarqueeRefreshTask implements Runnable {
    final MarqueeViewHelper helper;
    MarqueeRefreshTask(MarqueeViewHelper helper) {
        this.helper = helper;
    }

    public void run() {
        // A scheduled refresh keeps the page position and schedules the next refresh when it
        // finishes.
        helper.refreshItems(true, false);
    }
}
