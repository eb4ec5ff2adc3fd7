package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

/** Once the edit panel has slid out, it is hidden and the dock comes back. */
class PanelHideListener implements Animation.AnimationListener {
    final LauncherEditView editView;

    PanelHideListener(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding waits for the slide to end; done at the start, the panel would vanish before it
        // moved out.
        editView.hideEditor();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
