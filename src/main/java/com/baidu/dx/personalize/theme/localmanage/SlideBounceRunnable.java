/*
 * Runs a bounce animation on MySlideView2 frame by frame and then hands off to a settling fling.
 * startBounce sizes the scroll, sets touchMode 4 and posts this runnable. Each run then moves the
 * view by the change in the Scroller's x and reposts itself while the scroll continues. When the
 * Scroller finishes, run flings toward computeFlingTarget through the view's shared
 * SlideFlingRunnable. The Scroller uses this object as its interpolator, so phase, set in
 * startBounce, shapes the curve.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.view.animation.Interpolator;
import android.widget.Scroller;

class SlideBounceRunnable implements Interpolator, Runnable {

    public SlideBounceRunnable(MySlideView2 slideView) {
        view = slideView;
        scroller = new Scroller(slideView.getContext(), this);
    }

    @Override
    public float getInterpolation(float f) {
        // The curve is a quarter sine wave shifted by phase. With phase 0, f = 1 gives sin(pi/2) =
        // 1. With phase about 0.33, f = 0 already gives sin(0.52), about 0.5.
        return (float) Math.sin((phase + f) * Math.PI / 2D);
    }

    /**
     * velocity is signed, distance the maximum distance, and offset the part already covered;
     * only the sign of velocity sets the direction.
     */
    public void startBounce(int velocity, int distance, int offset) {
        boolean positive = true;
        if (velocity > 0) positive = true;
        else positive = false;
        int speed = Math.abs(velocity);
        // Distance follows velocity: settleDistanceB 300 and speed 2000 give (2 * 300 * 2000) / pi /
        // 1000, about 381.
        int speedDistance = (int) ((2 * view.settleDistanceB * speed) / Math.PI / 1000D);
        if (speedDistance > distance) {
            // This value is never used, so distance stays at its cap when the computed distance
            // is larger.
            int scaled = speedDistance * speed / distance;
        } else
            distance = speedDistance;
        // Capping offset at half the distance keeps the asin argument at most 0.5. For example,
        // distance 381 and offset 250 give offset 190.
        offset = Math.abs(offset);
        if (offset * 2 > distance)
            offset = distance / 2;
        if (positive)
            remainder = offset;
        else
            remainder = -offset;
        // Starting phase matches the part already covered: offset/distance = 0.5 gives
        // 2 * asin(0.5) / pi, about 0.33.
        phase = (float) (2D * Math.asin((float) offset / (float) distance) / Math.PI);
        if (!positive)
            distance = -distance;
        // A negative distance starts at Integer.MAX_VALUE, so the scroller's x decreases from
        // there and stays non-negative.
        if (distance < 0)
            startX = Integer.MAX_VALUE;
        else
            startX = 0;
        // touchMode 4 is the value run checks, so any other mode set meanwhile stops the frames.
        view.touchMode = 4;
        scroller.startScroll(startX, 0, distance, 0, view.settleDistanceB);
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
                // delta is the step since the previous frame, because startX is moved to currX
                // after every frame.
                int delta = startX - currX;
                // The signed remainder is added on the first frame only, which applies the part of
                // the move already covered at once, and is then cleared.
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
                    // The fling helper is created on first use and kept on the view, and it is
                    // shared with other callers of snapScroller.
                    if (view.snapScroller == null)
                        view.snapScroller = new SlideFlingRunnable(view);
                    view.snapScroller.fling(view.computeFlingTarget());
                }
            }
        }
    }

    final MySlideView2 view;
    /**
     * Signed offset that run adds on its first frame; it is left at 0 afterwards.
     */
    int remainder;
    private int startX;
    private Scroller scroller;
    private float phase;
}
