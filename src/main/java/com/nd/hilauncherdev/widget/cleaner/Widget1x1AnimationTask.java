/*
 * Runs on the widget's refreshHandler after Widget1x1CleanTask has killed processes. It disables
 * the widget, refreshes its memory figures so they follow the clean, and starts spinning the
 * circle image.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

class Widget1x1AnimationTask implements Runnable {

	final Widget1x1CleanTask cleanTask;

	Widget1x1AnimationTask(Widget1x1CleanTask cleanTask) {
		this.cleanTask = cleanTask;
	}

	@Override
	public void run() {
		cleanTask.clickListener.widget.setEnabled(false);
		cleanTask.clickListener.widget.refreshMemory();
		cleanTask.clickListener.widget.circleImage.setVisibility(View.VISIBLE);
		cleanTask.clickListener.widget.circleImage.startAnimation(cleanTask.clickListener.widget.spinAnimation);
	}
}
