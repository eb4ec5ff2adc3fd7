/*
 * Drives the banner's repeating auto-scroll: each run queues one AutoScrollStep and then re-posts
 * the banner's task.
 */
package com.nd.weather.widget.UI.banner;

final class AutoScrollTask implements Runnable {
    final RecommendBannerView banner;

    AutoScrollTask(RecommendBannerView banner) {
        this.banner = banner;
    }

    public final void run() {
        try {
            banner.handler.post(new AutoScrollStep(this));
            // Re-posting keeps a 2000 ms cycle running until something removes autoScrollTask from
            // the handler.
            banner.handler.postDelayed(banner.autoScrollTask,
                    2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
