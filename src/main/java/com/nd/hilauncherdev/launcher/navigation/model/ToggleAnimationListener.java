/*
 * Disables the toggle button while a height animation runs and re-enables it at the end, so a row
 * cannot start a second animation midway.
 */
package com.nd.hilauncherdev.launcher.navigation.model;

import android.view.animation.Animation;

class ToggleAnimationListener implements Animation.AnimationListener {
    final NavigationSubNavigationFormItem item;

    ToggleAnimationListener(NavigationSubNavigationFormItem item) {
        this.item = item;
    }

    public void onAnimationRepeat(Animation a) {
    }

    public void onAnimationEnd(Animation a) {
        item.moreButton.setClickable(true);
    }

    public void onAnimationStart(Animation a) {
        item.moreButton.setClickable(false);
    }
}
