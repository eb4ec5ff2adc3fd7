package com.baidu.dx.personalize.theme.localmanage;

import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Overshoot animation whose own sine curve serves as the Scroller's interpolator, and which hands
 * off to a snap fling when it ends.
 */
class SlideBounceRunnable implements Interpolator, Runnable {

    public SlideBounceRunnable(MySlideView2 slideView) {
        view = slideView;
        scroller = new Scroller(slideView.getContext(), this);
    }

    @Override
    public float getInterpolation(float f) {
        // phase shifts the quarter sine so the curve can begin partway through; phase 0 gives
        // sin(f * pi/2).
        return (float) Math.sin((phase + f) * Math.PI / 2D);
    }

    /**
     * i is a signed velocity, j the maximum distance, and k the offset already covered; only the
     * sign of i sets the direction.
     */
    public void startBounce(int i, int j, int k) {
        boolean positive = true;
        if (i > 0) positive = true;
        else positive = false;
        int l = Math.abs(i);
        // Distance follows velocity: settleDistanceB 300 and |i| 2000 give (2 * 300 * 2000) / pi /
        // 1000, about 381.
        int i1 = (int) ((2 * view.settleDistanceB * l) / Math.PI / 1000D);
        if (i1 > j) {
            // This value is never used, so j stays at its cap when the computed distance is
            // larger.
            int scaled = i1 * l / j;
        } else
            j = i1;
        k = Math.abs(k);
        // The offset is held to half the distance so the asin argument stays at or below 0.5.
        if (k * 2 > j)
            k = j / 2;
        if (positive)
            remainder = k;
        else
            remainder = -k;
        // Starting phase matches the part already covered: k/j = 0.5 gives 2 * asin(0.5) / pi,
        // about 0.33.
        phase = (float) (2D * Math.asin((float) k / (float) j) / Math.PI);
        if (!positive)
            j = -j;
        int j1;
        if (j < 0)
            j1 = Integer.MAX_VALUE;
        else
            j1 = 0;
        startX = j1;
        view.touchMode = 4;
        scroller.startScroll(j1, 0, j, 0, view.settleDistanceB);
        view.post(this);
    }

    private void finishBounce() {
        view.touchMode = -1;
        view.setScrollState(0);
    }

    @Override
    public void run() {
        if (view.touchMode == 4) {
            if (view.getChildCount() == 0)
                finishBounce();
            else {
                Scroller activeScroller = scroller;
                boolean moreToScroll = activeScroller.computeScrollOffset();
                int currX = activeScroller.getCurrX();
                int delta = startX - currX;
                // The stored offset is applied once, on the first frame, then cleared.
                if (remainder != 0) {
                    delta += remainder;
                    remainder = 0;
                }
                view.scrollByAndNotify(-delta, 0);
                view.invalidate();
                if (moreToScroll) {
                    startX = currX;
                    view.post(this);
                } else {
                    // When the bounce ends, a snap fling to the computed target takes over,
                    // creating the fling runnable on first use.
                    if (view.snapScroller == null)
                        view.snapScroller = new SlideFlingRunnable(view);
                    view.snapScroller.fling(view.computeFlingTarget());
                }
            }
        }
    }

    final MySlideView2 view;
    int remainder;
    private int startX;
    private Scroller scroller;
    private float phase;
}
