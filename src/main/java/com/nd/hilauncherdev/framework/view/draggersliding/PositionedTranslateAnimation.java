/*
 * A TranslateAnimation that also carries the final left and top for the view, which
 * LayoutOnAnimationEnd applies when it ends.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.animation.TranslateAnimation;

public class PositionedTranslateAnimation extends TranslateAnimation {
    public float left, top;

    public PositionedTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta,
                                        float toYDelta, float left, float top) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        this.left = left;
        this.top = top;
    }
}
