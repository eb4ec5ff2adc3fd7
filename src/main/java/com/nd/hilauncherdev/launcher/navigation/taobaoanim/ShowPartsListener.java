/*
 * Shows the bonus packet, its background, the stack and the light shader views of an AniView at
 * the start of the animation it is attached to; the end, cancel and repeat callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ShowPartsListener implements AnimatorListener {
    final AniView view;

    ShowPartsListener(AniView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Set at start so these parts appear as that animation begins rather than after it.
        view.bonusPacketView.setVisibility(View.VISIBLE);
        view.bonusPacketBgView.setVisibility(View.VISIBLE);
        view.stackView.setVisibility(View.VISIBLE);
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
