/*
 * Tracks whether the lightbar fade-in animation is running. It sets the owning controller's
 * isAnimating flag when the animation starts and clears it when it ends, and notifySlidingScroll
 * ignores scroll updates while the flag is set.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.animation.Animation;

/**
 * 动画标志监听器。
 * 
 * <p>
 * 在滑动导航条动画开始时置位，结束时复位。
 * </p>
 */
class AnimationFlagListener implements Animation.AnimationListener {

    final ScreenPreviewController owner;

    /**
     * 创建动画标志监听器。
     * 
     * @param scope 拥有此监听器的 ScreenPreviewController 实例
     */
    AnimationFlagListener(ScreenPreviewController scope) {
        this.owner = scope;
    }

    @Override
    public void onAnimationStart(Animation anim) {
        this.owner.isAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
        // 无操作
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        this.owner.isAnimating = false;
    }
}
