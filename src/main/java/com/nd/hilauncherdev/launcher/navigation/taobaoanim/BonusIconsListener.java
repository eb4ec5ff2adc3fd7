package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * On start it reveals the three bonus icons; the other callbacks do nothing.
 */
class BonusIconsListener implements AnimatorListener {
    final AniView view;

    BonusIconsListener(AniView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // All three icons appear together as the animation starts. An end or cancel leaves them
        // visible.
        view.bonusIconLeft.setVisibility(View.VISIBLE);
        view.bonusIconMiddle.setVisibility(View.VISIBLE);
        view.bonusIconRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
