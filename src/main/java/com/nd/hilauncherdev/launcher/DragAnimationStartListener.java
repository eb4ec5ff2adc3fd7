/*
 * Animation listener for a drag-view animation. On start it hides the wrapper's stack; for index 1
 * of a drawer drag, it also selects the wrapper's content view in a drawer parent, or closes a
 * folder parent except for that view. On end it posts an AnimationEndRunnable 100 ms later,
 * carrying all of its captured views, index and flag.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;

/**
 * 拖拽动画开始监听器
 * 在拖拽动画开始时设置标志位，并在动画结束后延迟调用 AnimationEndRunnable
 */
class DragAnimationStartListener implements Animation.AnimationListener {
    final DragViewWrapper wrapper;
    private final int index;
    private final boolean fromDrawer;
    private final ViewGroup parent;
    private final View view;
    private final ViewGroup target;
    private final View otherView;

    DragAnimationStartListener(DragViewWrapper wrapper, int index, boolean fromDrawer, ViewGroup parent, View view, ViewGroup target, View otherView) {
        this.wrapper = wrapper;
        this.index = index;
        this.fromDrawer = fromDrawer;
        this.parent = parent;
        this.view = view;
        this.target = target;
        this.otherView = otherView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        wrapper.stackVisible = false;
        // The parent is touched only when index is 1 and fromDrawer is true; a parent that is
        // neither a DrawerSlidingView nor a FolderSlidingView stays unchanged.
        if (index == 1 && fromDrawer) {
            if (this.parent instanceof DrawerSlidingView) {
                DrawerSlidingView drawer = (DrawerSlidingView)this.parent;
                drawer.setSelectionOn(wrapper.contentView, true, false);
            } else if (this.parent instanceof FolderSlidingView) {
                FolderSlidingView folder = (FolderSlidingView)this.parent;
                folder.closeExcept(wrapper.contentView, true, false);
            }

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
       wrapper.handler.postDelayed(new AnimationEndRunnable(this, this.view, this.target, this.otherView, this.parent, this.index, this.fromDrawer), 100L);
    }
}
