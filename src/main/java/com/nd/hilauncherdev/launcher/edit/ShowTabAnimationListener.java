package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

/** As the edit panel slides in, it shows the asked tab. */
class ShowTabAnimationListener implements Animation.AnimationListener {
    final LauncherEditView editView;
    private final String tab;

    ShowTabAnimationListener(LauncherEditView editView, String tab) {
        this.editView = editView;
        this.tab = tab;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Set when the slide starts, so editing counts as in progress while the panel is still
        // moving.
        LauncherEditView.editingInProgress = true;
        // Shown at the start, so the tab is visible during the slide.
        editView.showTab(tab);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
