/*
 * Posted by settleDraggedView, it passes the layout's first child to insertView with a negative
 * page-width offset.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

class MoveFirstChildRunnable implements Runnable {
    final DraggerSlidingView slidingView;
    private final DraggerLayout layout;

    MoveFirstChildRunnable(DraggerSlidingView slidingView, DraggerLayout toLayout) {
        this.slidingView = slidingView;
        this.layout = toLayout;
    }

    @Override
    public void run() {
        layout.insertView(layout.getChildAt(0), null, true, -slidingView.pageWidth);
    }
}
