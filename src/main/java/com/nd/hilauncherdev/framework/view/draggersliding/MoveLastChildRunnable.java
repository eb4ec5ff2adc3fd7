/*
 * Posted by settleDraggedView, it passes the layout's last child to insertView with a positive
 * page-width offset.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

class MoveLastChildRunnable implements Runnable {
    final DraggerSlidingView slidingView;
    private final DraggerLayout layout;

    MoveLastChildRunnable(DraggerSlidingView slidingView, DraggerLayout toLayout) {
        this.slidingView = slidingView;
        this.layout = toLayout;
    }

    @Override
    public void run() {
        layout.insertView(
                layout.getChildAt(layout.getChildCount() - 1), null, true, slidingView.pageWidth);
    }
}
