/*
 * Runs one slot action that DraggerSlidingView.onDragOver posted after a hover delay. It acts only
 * if the page it was posted for is still the page shown, and sets inDropAction for the duration of
 * the action. Action 0 calls getLastVisibleIndex, 1 turns on slot mode and calls onSlotPreview,
 * and 2 calls resetLayout.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

class DelayedSlotActionRunnable implements Runnable {
    final DraggerSlidingView slidingView;
    private View view;
    private int action, page;

    DelayedSlotActionRunnable(DraggerSlidingView slidingView, View view, int action, int page) {
        this.slidingView = slidingView;
        this.view = view;
        this.action = action;
        this.page = page;
    }

    @Override
    public void run() {
        // The codes match the side onDragOver picked: 0 is the target's left, 1 its center, 2 its
        // right. If the user scrolled to another page during the delay, the action is dropped.
        if (page == slidingView.getCurrentIndex()) {
            slidingView.inDropAction = true;
            switch (action) {
                case 0:
                    slidingView.getLastVisibleIndex();
                    break;
                case 1:
                    slidingView.inSlotMode = true;
                    slidingView.onSlotPreview(slidingView.draggedView, view, slidingView.dragView);
                    break;
                case 2:
                    slidingView.resetLayout();
                    break;
                default:
                    break;
            }
            slidingView.inDropAction = false;
        }
    }
}
