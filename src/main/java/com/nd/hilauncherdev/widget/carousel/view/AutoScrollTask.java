/*
 * Self-rescheduling timer for the carousel: each run posts an AutoScrollPostTask to the view's
 * handler and queues owner.autoScrollTask again after 4000 ms. Ticks continue until
 * pauseAutoScroll removes the pending callback.
 */
package com.nd.hilauncherdev.widget.carousel.view;

class AutoScrollTask implements Runnable {
	final CarouselView owner;

    AutoScrollTask(CarouselView carouselView) {
    	owner = carouselView;

    }

    @Override
    public void run() {
        try {
            owner.handler.post(new AutoScrollPostTask(this));
            owner.handler.postDelayed(owner.autoScrollTask, 4000L);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
