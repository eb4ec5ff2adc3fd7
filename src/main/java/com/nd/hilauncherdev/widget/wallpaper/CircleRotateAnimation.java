/*
 * Drives the circle's stepwise spin by telling the circle view to advance 60 degrees each time the
 * run's progress crosses a sixth, instead of applying a transformation.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class CircleRotateAnimation extends Animation {

    final WallpaperWidget1x1 widget;
    private int lastStep = 0;

    public CircleRotateAnimation(WallpaperWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Gives a step index of 0 to 6 within one pass, e.g. time 0.5 gives 180 / 60 = 3; each
        // change of index adds one 60-degree advance.
        int step = (int) (360 * interpolatedTime) / 60;
        if (step != lastStep) {
            widget.circleView.advanceRotation();
                widget.circleView.invalidate();
            lastStep = step;
        }
    }

}
