/*
 * Animates a view's height by rewriting its layout height on each frame, linearly from fromHeight
 * to toHeight, so 100 to 300 gives 200 halfway through. The last height stays after the animation
 * ends, and the target must already have layout params.
 */
package com.nd.hilauncherdev.launcher.navigation.model;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
    private final int fromHeight;
    private final int toHeight;
    private final View target;

    public HeightAnimation(int fromHeight, int toHeight, View target) {
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.target = target;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        float height = fromHeight + (toHeight - fromHeight) * interpolatedTime;
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = (int) height;
        target.requestLayout();
    }
}
