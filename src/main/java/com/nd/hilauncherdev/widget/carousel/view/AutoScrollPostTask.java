/*
 * Posted by AutoScrollTask on each tick; it only calls the owner's refreshCarousel, which decides
 * whether the pager moves.
 */
package com.nd.hilauncherdev.widget.carousel.view;

class AutoScrollPostTask implements Runnable {
    private final AutoScrollTask autoScrollTask;
    AutoScrollPostTask(AutoScrollTask autoScrollTask) {
        this.autoScrollTask = autoScrollTask;
    }

    @Override
    public void run() {
        autoScrollTask.owner.refreshCarousel();
    }
}
