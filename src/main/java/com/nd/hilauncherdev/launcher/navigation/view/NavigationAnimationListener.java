/*
 * Locks the host form's switch button while a navigation animation runs: at the start the button
 * becomes unclickable and the form shows page 2 with its current column count, and at the end it
 * is clickable again.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.view.animation.Animation;

/**
 * 导航页的动画监听器
 */
class NavigationAnimationListener implements Animation.AnimationListener {
    final NavigationAnimationHost owner;

    NavigationAnimationListener(NavigationAnimationHost host) {
        owner = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.form.switchButton.setClickable(false);
        owner.form.showPage(2, owner.form.columnCount);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.form.switchButton.setClickable(true);
    }
}
