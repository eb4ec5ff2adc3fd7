/*
 * Watches one screen's zoom-back animation started by zoomOutScreens. Only the listener whose
 * index equals the captured current screen runs the cleanup that finishes leaving the preview.
 * That cleanup ends the transition, clears every screen's animation, may drop an empty trailing
 * screen, and resets the adding-screen state. It then refreshes the lightbar count and the desktop
 * buttons.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.config.preference.LauncherSetting;

/**
 * 单屏缩放动画结束后的清理监听器。
 */
class ScreenAnimationEndListener implements Animation.AnimationListener {

    final ScreenPreviewController owner;

    private final int index;

    private final int currentIndex;

    private final boolean enter;

    /**
     * Pairs each end callback with a start, so the cleanup runs once per started animation.
     */
    private boolean started;

    ScreenAnimationEndListener(ScreenPreviewController owner,
            int index, int currentIndex, boolean enter) {
        this.owner = owner;
        this.index = index;
        this.currentIndex = currentIndex;
        this.enter = enter;
        this.started = false;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        this.started = true;

        if (this.index == this.currentIndex) {
            owner.screenGroup.onPreviewHideAnimationStart();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // An end callback with no matching start returns here and does nothing.
        if (!this.started) {
            return;
        }

        this.started = false;

        // currentIndex is the value captured when the listener was built, not the controller's
        // live field.
        if (this.index == this.currentIndex) {
            // Stop the state transition
            owner.setTransitioning(false);

            owner.screenGroup.onPreviewHideAnimationEnd();

            // remove all the animations
            owner.clearChildAnimations();

            // Remove the last empty screen
            if (owner.screenAdded && enter && LauncherSetting.getInstance().isAutoRemoveEmptyScreen()) {
                // The last page is removed only when the preview appended a screen, enter is true,
                // auto-remove is enabled, and that page has no children.
                final int lastPage = owner.screenGroup
                        .getChildCount() - 1;
                if (owner.screenGroup.getCellLayoutAt(lastPage) != null) {
                    final int mLastPageChildCount = owner.screenGroup
                            .getCellLayoutAt(lastPage).getChildCount();
                    if (mLastPageChildCount == 0) {
                        owner.screenGroup.removeScreen(lastPage);
                    }
                }
            }

            // Reset some variables
            LauncherSetting.getInstance().setAddingScreen(false);
            owner.screenAdded = false;

            // The count is set after any removal, so it matches the final number of screens.
            owner.screenGroup.getLightbar()
            .setScreenCount(owner.screenGroup.getChildCount());

            owner.screenGroup.showDesktopButtons();

            owner.screenGroup.getCurrentCellLayout().invalidate();

			owner.screenGroup.onPreviewHidden();
        }
	}

}
