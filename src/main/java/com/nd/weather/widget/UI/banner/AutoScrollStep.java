/*
 * Performs one auto-scroll move of the banner's sliding view, posted on the banner's handler by
 * AutoScrollTask.
 */
package com.nd.weather.widget.UI.banner;

final class AutoScrollStep implements Runnable {
    final AutoScrollTask scrollTask;

    AutoScrollStep(AutoScrollTask scrollTask) {
        this.scrollTask = scrollTask;
    }

    public final void run() {
        RecommendBannerView banner = scrollTask.banner;
        // With auto-scroll off this step does nothing; swipeRight picks the next or previous page.
        if (banner.autoScrollEnabled) {
            if (banner.swipeRight) {
                banner.slidingView.scrollNext();
            } else {
                banner.slidingView.scrollPrevious();
            }
        }
    }
}
