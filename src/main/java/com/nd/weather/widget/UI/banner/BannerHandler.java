package com.nd.weather.widget.UI.banner;

import android.os.Handler;

/**
 * The banner's handler on the thread that made the view: loaded images are posted through it.
 */
final class BannerHandler extends Handler {
    final CompaignSlidingView slidingView;

    /**
     * Made on the view's thread, so it posts to that thread's looper.
     */
    BannerHandler(CompaignSlidingView slidingView) {
        this.slidingView = slidingView;
    }
}
