package com.baidu.dx.personalize.theme.localmanage;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Drives a user fling at linear speed and decides what follows: bounce, snap or stop.
 */
class SlideScrollRunnable implements Runnable {

    SlideScrollRunnable(MySlideView2 slideView) {
        view = slideView;
        scroller = new Scroller(slideView.getContext(), new LinearInterpolator());
    }

    /**
     * i is the signed distance and j the duration in ms; a negative i starts at Integer.MAX_VALUE
     * to keep x positive.
     */
    void startFling(int i, int j) {
        int k = Integer.MAX_VALUE;
        if (i >= 0)
            k = 0;
        targetX = k;
        scroller.startScroll(k, 0, i, 0, j);
        view.touchMode = 4;
        view.post(this);
    }

    private void finishScroll() {
        view.touchMode = -1;
        view.setScrollState(0);
        // Removes any pending frame so no stale run() fires after idle.
        view.removeCallbacks(this);
    }

    /**
     * Snaps only if the view is off a page boundary; otherwise the scroll ends here.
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
                int i = activeScroller.getCurrX();
                int j = targetX - i;
                // Never move more than one visible width per frame
                if (j > 0)
                    j = Math.min(view.getWidth() - view.getPaddingRight() - view.getPaddingLeft() - 1, j);
                else
                    j = Math.max(-(view.getWidth() - view.getPaddingRight() - view.getPaddingLeft() - 1), j);
                // scrollByAndNotify returns true when the view hits an edge, which stops the
                // linear scroll.
                boolean reachedEdge = view.scrollByAndNotify(-j, 0);
                if (j == 0 && view.scrollState == 4)
                    view.onPageScrolled();
                if (moreToScroll && !reachedEdge) {
                    view.invalidate();
                    targetX = i;
                    view.post(this);
                } else {
                    if (reachedEdge)
                        if (view.scrollable && view.flingable) {
                            int k = view.computeFlingTarget();
                            // Scales leftover velocity by the remaining time: 1000 * (400 - 300) /
                            // 400 gives 250. initialVelocity is never assigned here, so it stays
                            // 0.
                            j = (initialVelocity * (scroller.getDuration() - scroller.timePassed())) / scroller.getDuration();
                            if (view.scrollHelper == null)
                                view.scrollHelper = new SlideBounceRunnable(view);
                            // Bounce only when a fling target exists, capped at half the visible
                            // width.
                            if (k != 0)
                                view.scrollHelper.startBounce(j, (view.getWidth() - view.getPaddingRight() - view.getPaddingLeft() - 1) / 2, k);
                            else
                                settleToPage();
                        } else {
                            settleToPage();
                        }
                    else
                        settleToPage();
                }
                return;
        }
    }

    final MySlideView2 view;
    private int initialVelocity;
    private int targetX;
    private final Scroller scroller;
}
