/*
 * Runs after the click delay: it disables the widget, which blocks further clicks until
 * re-enabled, then starts the circle's rotate animation, whose listener starts the wallpaper
 * change.
 */
package com.nd.hilauncherdev.widget.wallpaper;

class ClickAnimationTask implements Runnable {

    final WidgetClickListener clickListener;

    ClickAnimationTask(WidgetClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void run() {
    	
        clickListener.widget.setEnabled(false);
        clickListener.widget.circleView.startAnimation(clickListener.widget.rotateAnimation);
    }

}
