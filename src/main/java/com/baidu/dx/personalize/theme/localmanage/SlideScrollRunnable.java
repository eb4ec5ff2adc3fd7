/*
 * Drives a timed, linearly interpolated scroll of MySlideView2 and decides how it ends. startFling
 * starts the Scroller, sets touchMode 4 and posts this runnable. Each run moves the view by at
 * most one visible width less one pixel. It reposts itself while the Scroller has more to do and
 * scrollByAndNotify returns false. When the frames end, a true result from that call on a
 * scrollable, flingable view with a nonzero computeFlingTarget starts a SlideBounceRunnable. Every
 * other ending goes through settleToPage, which snaps to a page or finishes.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

class SlideScrollRunnable implements Runnable {

    SlideScrollRunnable(MySlideView2 slideView) {
        view = slideView;
        scroller = new Scroller(slideView.getContext(), new LinearInterpolator());
    }

    /**
     * distance is signed and duration in ms; a negative distance starts at Integer.MAX_VALUE to
     * keep x positive.
     */
    void startFling(int distance, int duration) {
        int startX = Integer.MAX_VALUE;
        if (distance >= 0)
            startX = 0;
        targetX = startX;
        scroller.startScroll(startX, 0, distance, 0, duration);
        view.touchMode = 4;
        view.post(this);
    }

    private void finishScroll() {
        view.touchMode = -1;
        view.setScrollState(0);
        // Removing callbacks drops any frame already posted, so run does not fire again after the
        // scroll is finished.
        view.removeCallbacks(this);
    }

    /**
     * A nonzero computeSnapDelta means the view rests between pages, so it snaps. Otherwise the
     * scroll state is reset.
     */
    private void settleToPage() {
        if (view.computeSnapDelta() != 0)
            view.snapToNearestPage();
        else
            finishScroll();
    }

    @Override
    public void run() {
        switch (view.touchMode) {
            case 4:
                Scroller activeScroller = scroller;
                boolean moreToScroll = activeScroller.computeScrollOffset();
                int currX = activeScroller.getCurrX();
                int j = targetX - currX;
                // Never move more than one visible width per frame
                if (j > 0)
                    j = Math.min(view.getWidth() - view.getPaddingRight() - view.getPaddingLeft() - 1, j);
                else
                    j = Math.max(-(view.getWidth() - view.getPaddingRight() - view.getPaddingLeft() - 1), j);
                // A true result from scrollByAndNotify ends the frame loop and selects the bounce
                // path below.
                boolean reachedEdge = view.scrollByAndNotify(-j, 0);
                // A zero-length step while scrollState is 4 reports the page as scrolled.
                if (j == 0 && view.scrollState == 4)
                    view.onPageScrolled();
                if (moreToScroll && !reachedEdge) {
                    view.invalidate();
                    targetX = currX;
                    view.post(this);
                } else {
                    if (reachedEdge)
                        if (view.scrollable && view.flingable) {
                            int flingTarget = view.computeFlingTarget();
                            j = (initialVelocity * (scroller.getDuration() - scroller.timePassed())) / scroller.getDuration();
                            // The bounce helper is created on first use and kept on the view as
                            // scrollHelper.
                            if (view.scrollHelper == null)
                                view.scrollHelper = new SlideBounceRunnable(view);
                            if (flingTarget != 0)
                                view.scrollHelper.startBounce(j, (view.getWidth() - view.getPaddingRight() - view.getPaddingLeft() - 1) / 2, flingTarget);
                            else
                                settleToPage();
                        } else {
                            settleToPage();
                        }
                    else
                        settleToPage();
                }
                // Only touchMode 4 does anything. In any other mode run returns without reposting,
                // so the frames stop.
                return;
        }
    }

    final MySlideView2 view;
    private int initialVelocity;
    /**
     * This is the scroller's x from the previous frame, used to turn the absolute x into a
     * per-frame step.
     */
    private int targetX;
    private final Scroller scroller;
}
