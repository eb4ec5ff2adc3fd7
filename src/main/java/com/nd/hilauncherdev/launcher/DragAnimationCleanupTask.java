/*
 * Runnable that DragAnimationEndListener posts 100 ms after a drag animation ends. It shows the
 * wrapper's stack again, detaches the animated view from its parent and clears the wrapper's
 * animating flag. It then passes that flag to a drawer or folder target as its pending flag.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;

/**
 * 拖拽动画清理任务类
 * 在拖拽动画结束后清理动画并更新状态
 */
class DragAnimationCleanupTask implements Runnable {
    final DragAnimationEndListener owner;
    private final View view;
    private final ViewGroup parent;
    private final ViewGroup target;

    DragAnimationCleanupTask(DragAnimationEndListener owner, View view, ViewGroup parent, ViewGroup target) {
        this.owner = owner;
        this.view = view;
        this.parent = parent;
        this.target = target;
    }

    @Override
    public void run() {
        owner.wrapper.stackVisible = true;
        owner.wrapper.postInvalidate();
        this.view.clearAnimation();
        this.parent.removeView(this.view);
        owner.wrapper.isAnimating = false;
        if (this.target instanceof DrawerSlidingView) {
            DrawerSlidingView drawer = (DrawerSlidingView)this.target;
            // isAnimating was set to false just above, so the target's pending flag is cleared;
            // targets of any other type are left alone.
            drawer.setPendingFlag(owner.wrapper.isAnimating);
        } else if (this.target instanceof FolderSlidingView) {
            FolderSlidingView folder = (FolderSlidingView)this.target;
            folder.setPendingFlag(owner.wrapper.isAnimating);
        }

    }
}
