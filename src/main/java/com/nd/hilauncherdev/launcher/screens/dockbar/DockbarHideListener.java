package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the dockbar when its hide animation ends, so it stays visible while it slides out.
 */
class DockbarHideListener implements Animation.AnimationListener {
    final BaseMagicDockbar dockbar;

    DockbarHideListener(BaseMagicDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE only when the animation ends, since hiding at the start would cut the slide-out;
        // GONE also frees its layout space.
        dockbar.setVisibility(View.GONE);
    }
}
