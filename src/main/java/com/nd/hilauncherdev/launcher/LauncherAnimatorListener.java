/*
 * An animator listener that, when an animation ends, passes its type, launcher and reverse flag to
 * LauncherAnimationHelp.runAnimationEnd; start and repeat events are ignored.
 */
package com.nd.hilauncherdev.launcher;

import com.nineoldandroids.animation.Animator;

class LauncherAnimatorListener implements Animator.AnimatorListener {
    Launcher launcher;
    boolean reverse;
    int animationType = 0;
    /**
     * Set to true by onAnimationCancel and reset only by the constructor.
     */
    boolean cancelled;
    boolean finishOnEnd;

    public LauncherAnimatorListener(Launcher launcher, boolean reverse, int animationType, boolean finishOnEnd) {
        this.launcher = launcher;
        this.reverse = reverse;
        this.animationType = animationType;
        cancelled = false;
        this.finishOnEnd = finishOnEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Under the Animator contract, end also follows a cancel, so runAnimationEnd runs for
        // cancelled animations as well.
        LauncherAnimationHelp.runAnimationEnd(animationType, launcher, reverse);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        switch (animationType) {

        }
    }
}
