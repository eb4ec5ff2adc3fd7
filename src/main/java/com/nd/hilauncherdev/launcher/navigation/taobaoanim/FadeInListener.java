package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * On start it reveals the lights; the other callbacks do nothing.
 */
class FadeInListener implements AnimatorListener {
    final AniView view;

    FadeInListener(AniView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The three light layers are made visible at the start, so the fade is seen from its first
        // frame. They stay visible after an end or cancel.
        view.lightView.setVisibility(View.VISIBLE);
        view.lightBottomView.setVisibility(View.VISIBLE);
        view.lightShaderView.setVisibility(View.VISIBLE);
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
