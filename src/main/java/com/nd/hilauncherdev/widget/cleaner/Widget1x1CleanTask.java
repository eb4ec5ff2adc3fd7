/*
 * Kills background processes on the thread it runs on, a new thread started by
 * Widget1x1ClickListener. It then posts Widget1x1AnimationTask to the widget's refreshHandler to
 * start the spin.
 */
package com.nd.hilauncherdev.widget.cleaner;

class Widget1x1CleanTask implements Runnable {

	final Widget1x1ClickListener clickListener;

	Widget1x1CleanTask(Widget1x1ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		clickListener.widget.memoryInfo.killBackgroundProcesses(false);
		clickListener.widget.refreshHandler.post(new Widget1x1AnimationTask(this));
	}
}
