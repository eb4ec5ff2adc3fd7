/*
 * Reveals the smoke, bonus packet, packet background and stack views of an AniView when the
 * animation it is attached to starts; the other callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ShowAllListener implements AnimatorListener {
    final AniView view;

    ShowAllListener(AniView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Visibility is switched at start rather than at end, so the parts are on screen for the
        // whole of that animation.
        view.smokeLeftView.setVisibility(View.VISIBLE);
        view.smokeRightView.setVisibility(View.VISIBLE);
        view.bonusPacketView.setVisibility(View.VISIBLE);
        view.bonusPacketBgView.setVisibility(View.VISIBLE);
        view.stackView.setVisibility(View.VISIBLE);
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
