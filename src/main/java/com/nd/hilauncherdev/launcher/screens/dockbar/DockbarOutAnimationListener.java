package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the dock area once its slide-out has finished.
 */
class DockbarOutAnimationListener implements Animation.AnimationListener {
    final MagicDockbarRelativeLayout layout;

    DockbarOutAnimationListener(MagicDockbarRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE, so the dock area keeps its layout space and the views around
        // it don't shift.
        layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
