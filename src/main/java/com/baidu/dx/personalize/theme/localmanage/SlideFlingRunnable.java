/*
 * Scrolls MySlideView2 over a fling of known distance at a constant rate. fling computes the
 * duration, sets touchMode 4 and posts this runnable. Each run scrolls by the Scroller's change
 * since the last frame and fires onScrollEnd at the ends of the page range or when a frame does
 * not move. Frames stop when the Scroller finishes, when the view has no children, or when
 * touchMode is no longer 4.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

class SlideFlingRunnable implements Runnable
{

    public SlideFlingRunnable(MySlideView2 slideView) {
        view = slideView;
        scroller = new Scroller(slideView.getContext(), new LinearInterpolator());
    }

    /**
     * Duration grows with distance: for distance = -3, the scroll lasts 3 * scrollOffset +
     * settleDistanceA ms.
     */
    public void fling(int distance) {
        int duration = Math.abs(distance) * view.scrollOffset + view.settleDistanceA;
        // Negative distances start from the far end so the scroller's x stays positive
        int over;
        // For a negative distance, the scroll starts at Integer.MAX_VALUE so the scroller's x
        // stays positive.
        if (distance < 0)
            over = Integer.MAX_VALUE;
        else
            over = 0;
        targetX = over;
        view.touchMode = 4;
        scroller.startScroll(over, 0, distance, 0, duration);
        view.post(this);
    }

    private void finishFling() {
        view.touchMode = -1;
        view.setScrollState(0);
    }

    @Override
    public void run() {
        if (view.touchMode == 4) {
            if (view.getChildCount() == 0)
                finishFling();
            else {
                Scroller activeScroller = scroller;
                boolean moreToScroll = activeScroller.computeScrollOffset();
                int currX = activeScroller.getCurrX();
                int delta = targetX - currX;
                // onScrollEnd is called before the scroll when delta is negative on page 0 or
                // positive on the last page.
                if (view.currentPage == 0 && delta < 0 || view.currentPage == view.getChildCount() - 1 && delta > 0)
                    view.onScrollEnd();
                view.scrollByAndNotify(-delta, 0);
                // A frame whose x did not change fires onPageScrolled and onScrollEnd. This can
                // happen on several frames in a row.
                if (delta == 0) {
                    view.onPageScrolled();
                    view.onScrollEnd();
                }
                view.invalidate();
                if (moreToScroll) {
                    // Carrying the last x forward turns the next delta into a per-frame step. For
                    // x of 0, then 12, then 20, the deltas are -12 and then -8.
                    targetX = currX;
                    view.post(this);
                } else {
                    finishFling();
                }
            }
        }
    }

    final MySlideView2 view;
    private Scroller scroller;
    private int targetX;
}
