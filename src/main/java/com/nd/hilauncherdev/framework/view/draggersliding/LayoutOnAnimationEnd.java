/*
 * When a PositionedTranslateAnimation ends, it places the animated view for real at that
 * animation's left and top, using the stored width and height. Clearing the animation first stops
 * the translation from being drawn on top of the new position. Views that are GONE are left
 * untouched.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;
import android.view.animation.Animation;

public class LayoutOnAnimationEnd implements Animation.AnimationListener {
    final DraggerLayout layout;
    private View view;
    private int width, height;

    public LayoutOnAnimationEnd(DraggerLayout layout, View view, int width, int height) {
        this.layout = layout;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The cast means this listener may be attached only to a PositionedTranslateAnimation. Any
        // other type throws ClassCastException.
        PositionedTranslateAnimation posAnimation = (PositionedTranslateAnimation) animation;
        if (view.getVisibility() != View.GONE) {
            float top = posAnimation.top, left = posAnimation.left;

            view.clearAnimation();

            view.layout((int) left, (int) top, (int) left + width,
                    (int) top + height);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
