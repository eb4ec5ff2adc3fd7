package com.nd.hilauncherdev.kitset.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 视图动画
 */
public class ViewAnimUtil {

    /**
     * Fades the view from its present alpha to toAlpha over duration ms; the listener hears the
     * animation's start and end.
     */
    public static void animate(View view, long duration, float toAlpha, Animator.AnimatorListener listener) {
        // Only the end value is given, so the fade starts from the view's current alpha.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", toAlpha);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
