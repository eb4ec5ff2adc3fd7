/*
 * Builds an AnimationSet that holds a single ScaleAnimation; the shorter overload passes a null
 * listener to the full one. The interpolator and listener are set on the set only when non-null,
 * and the set is created with shareInterpolator true so its interpolator drives the child
 * animation.
 */
package com.nd.hilauncherdev.kitset.util;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/**
 * 
 * Scale animation to the specified factors.
 * 
 */
public class ScaleAnimations {

    public static AnimationSet createScaleAnimation(float fromX, float toX, float fromY,
            float toY, float pivotX, float pivotY, int duration, Interpolator interpolator) {

        return createScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY, duration, interpolator, null);
    }

    public static AnimationSet createScaleAnimation(float fromX, float toX, float fromY,
            float toY, float pivotX, float pivotY, int duration, Interpolator interpolator,
            Animation.AnimationListener animListener) {

        AnimationSet animationSet = new AnimationSet(true);
        if (interpolator != null) {
            animationSet.setInterpolator(interpolator);
        }
        if (animListener != null) {
            animationSet.setAnimationListener(animListener);
        }

        // Pivots are fractions of the parent's size, so pivotX 0.5 and pivotY 0.5 scale about the
        // parent's centre rather than the view's own centre.
        ScaleAnimation scaleAnim = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_PARENT, pivotX, Animation.RELATIVE_TO_PARENT, pivotY);
        // The duration is in milliseconds and is applied to the child scale animation, not to the
        // set.
        scaleAnim.setDuration(duration);
        animationSet.addAnimation(scaleAnim);
        return animationSet;
    }
}
