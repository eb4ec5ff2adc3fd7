/*
 * Runs 250 ms after a tap. It rereads memory so the animation has fresh currentPercent and
 * previousPercent, then shows and spins the rotate image.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

class Widget2x1StartRotateTask implements Runnable {

	final CleanerWidget2x1 widget;

	Widget2x1StartRotateTask(CleanerWidget2x1 widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		widget.updateMemoryStats();
		widget.circleRotateImg.setVisibility(View.VISIBLE);
		widget.circleRotateImg.startAnimation(widget.rotateAnimation);
	}
}
