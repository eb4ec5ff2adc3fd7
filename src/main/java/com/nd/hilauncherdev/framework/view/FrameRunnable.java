package com.nd.hilauncherdev.framework.view;

/**
 * 加载动画的下一帧: 允许再排一次更新, 然后重画 (onDraw 换到下一帧)
 */
class FrameRunnable implements Runnable {

    private final LoadingView view;

    FrameRunnable(LoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animating = false;
        // invalidate() must be called on the UI thread, so post this to the view's handler.
        view.invalidate();
    }
}
