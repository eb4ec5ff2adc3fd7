/*
 * Animation listener for the return animation in DragDropHandler.finishDrag. When that animation
 * ends, it puts the origin view back in its place among its siblings, but only for drawer, folder
 * and preview drag sources.
 */
package com.nd.hilauncherdev.launcher;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewWorkspace;

/**
 * View 置前动画监听器
 * 在动画结束后恢复父容器中子视图的顺序
 */
class ViewBringFrontListener implements Animation.AnimationListener {
    final DragDropHandler owner;
    private final ViewGroup parent;
    private final int index;

    ViewBringFrontListener(DragDropHandler owner, ViewGroup parent, int index) {
        this.owner = owner;
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.getDragSource() instanceof DrawerSlidingView || owner.getDragSource() instanceof FolderSlidingView || owner.getDragSource() instanceof PreviewWorkspace) {
            int count = 0;

            // Moves the sibling now at index to the end count-1-index times, which cycles every
            // later sibling past the origin. With 5 children and index 1, the order A B C D O
            // becomes A O B C D after three moves.
            for(int total = this.parent.getChildCount() - 1 - this.index; count < total; ++count) {
                this.parent.getChildAt(this.index).bringToFront();
            }

        }
    }
}
