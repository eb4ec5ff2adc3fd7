package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the dock area when its slide-in starts, so it is visible for the whole animation.
 */
class DockbarInAnimationListener implements Animation.AnimationListener {
    final MagicDockbarRelativeLayout layout;

    DockbarInAnimationListener(MagicDockbarRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start, not the end, because an invisible view draws none of the
        // animation's frames.
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
