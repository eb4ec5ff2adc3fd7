package com.nd.weather.widget.UI.banner;

/**
 * After a layout, puts the sliding view's lightbars at its current page.
 */
final class UpdateRunnable implements Runnable {
    final NestedSlidingView slidingView;

    UpdateRunnable(NestedSlidingView slidingView) {
        this.slidingView = slidingView;
    }

    public final void run() {
        // Either lightbar may be absent; each is updated only when set.
        if (slidingView.lightbar != null) {
            slidingView.lightbar.setCount(slidingView.getTotalCount(), slidingView.currentIndex);
        }
        if (slidingView.lineLightbar != null) {
            // The line lightbar takes a scroll offset in pixels: page 2 of 320-pixel pages gives
            // 640.
            slidingView.lineLightbar.update(slidingView.currentIndex * slidingView.pageWidth);
        }
    }
}
