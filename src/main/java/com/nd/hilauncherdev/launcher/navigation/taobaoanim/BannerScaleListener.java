package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * On start it reveals the banner; the other callbacks do nothing.
 */
class BannerScaleListener implements AnimatorListener {
    final AniView2 view;

    BannerScaleListener(AniView2 view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Shown at the start, so the banner is visible while it scales. Nothing here hides it
        // again.
        view.bannerView.setVisibility(View.VISIBLE);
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
