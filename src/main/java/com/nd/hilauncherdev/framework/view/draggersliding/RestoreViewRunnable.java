/*
 * Posted 200 ms late by settleDraggedView, it relays the layout around the dragged view once it is
 * back in its start slot.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

class RestoreViewRunnable implements Runnable {
    final DraggerSlidingView slidingView;
    private final DraggerLayout layout;

    RestoreViewRunnable(DraggerSlidingView slidingView, DraggerLayout layout) {
        this.slidingView = slidingView;
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.relayoutWith(slidingView.draggedView);
    }
}
