/*
 * Animation listener that ignores start and repeat events. On end, it posts a
 * DragAnimationCleanupTask to the wrapper's handler 100 ms later, using the same view, parent and
 * target it was built with.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 拖拽动画结束监听器
 * 在拖拽动画结束后，延迟调用 DragAnimationCleanupTask 清理动画
 */
class DragAnimationEndListener implements Animation.AnimationListener {
    final DragViewWrapper wrapper;
    private final View view;
    private final ViewGroup parent;
    private final ViewGroup target;

    DragAnimationEndListener(DragViewWrapper wrapper, View view, ViewGroup parent, ViewGroup target) {
        this.wrapper = wrapper;
        this.view = view;
        this.parent = parent;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Passing this listener as owner lets the cleanup task reach the wrapper through its
        // wrapper field.
        wrapper.handler.postDelayed(new DragAnimationCleanupTask(this, this.view, this.parent, this.target), 100L);
    }
}
