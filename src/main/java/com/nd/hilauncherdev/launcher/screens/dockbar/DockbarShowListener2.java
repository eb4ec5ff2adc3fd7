/*
 * Animation listener that makes the dock layout visible as its show animation begins, so the
 * layout is drawn while it animates in; the end and repeat callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

class DockbarShowListener2 implements Animation.AnimationListener {

    final MagicDockbarRelativeLayout layout;

    DockbarShowListener2(MagicDockbarRelativeLayout layout) {
        this.layout = layout;
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        layout.setVisibility(View.VISIBLE);
    }
}
