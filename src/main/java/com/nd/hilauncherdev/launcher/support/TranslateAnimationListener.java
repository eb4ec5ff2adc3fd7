/*
 * Watches each screen's scale-and-translate animation started by springScreens. The controller's
 * currentIndex is read at callback time. Only the screen at that index reports the show start and
 * end to the group; on its end it also clears previewVisible and posts a refresh. Every screen
 * reports its own end through onPreviewScreenShown.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.animation.Animation;

/**
 * 预览显示时各屏缩放平移动画的监听器。
 */
class TranslateAnimationListener implements Animation.AnimationListener {

    final ScreenPreviewController owner;

    private final int index;

    /**
     * 创建平移动画监听器。
     */
    TranslateAnimationListener(ScreenPreviewController scope, int index) {
        this.owner = scope;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation anim) {
        if (this.index == this.owner.currentIndex) {
            owner.screenGroup.onPreviewShowAnimationStart();
        }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
        // 无操作
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        if (this.index == this.owner.currentIndex) {
            this.owner.setPreviewVisible(false);
            this.owner.screenGroup.postRefresh(50);
            this.owner.screenGroup.onPreviewShown();
        }
        this.owner.screenGroup.onPreviewScreenShown(this.index);
    }
}
