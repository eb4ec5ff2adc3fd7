/*
 * When its animation starts, shows the cat, eyes, beard and the three bonus icons of an AniView
 * and starts the set returned by flyBonusIcons, so that second animation begins with this one.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ShowBeardListener implements AnimatorListener {
    final AniView view;

    ShowBeardListener(AniView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.catView.setVisibility(View.VISIBLE);
        view.eyeLeftView.setVisibility(View.VISIBLE);
        view.eyeRightView.setVisibility(View.VISIBLE);
        view.beardView.setVisibility(View.VISIBLE);
        view.bonusIconLeft.setVisibility(View.VISIBLE);
        view.bonusIconMiddle.setVisibility(View.VISIBLE);
        view.bonusIconRight.setVisibility(View.VISIBLE);
        // A new set is built and started on every start of the watched animation; it is not kept,
        // so nothing here can stop it later.
        view.flyBonusIcons().start();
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
