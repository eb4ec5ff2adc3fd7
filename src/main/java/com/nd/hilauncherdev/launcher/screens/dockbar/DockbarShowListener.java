/*
 * Makes the dockbar visible as soon as its show animation starts, so the view is drawn for the
 * whole animation. The repeat and end callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

class DockbarShowListener implements Animation.AnimationListener {
    final BaseMagicDockbar dockbar;
    DockbarShowListener(BaseMagicDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dockbar.setVisibility(View.VISIBLE);
    }
}
