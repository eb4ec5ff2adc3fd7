/*
 * Logs a click event and runs the cleaning in Widget1x1CleanTask on a separate thread.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class Widget1x1ClickListener implements View.OnClickListener {

	final CleanerWidget1x1 widget;

	Widget1x1ClickListener(CleanerWidget1x1 widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		StatisticsAgent.onEvent(widget.getContext(),
				14070001, "");
		// Each click starts its own thread, keeping the process killing off the thread that
		// handles the click.
		Thread thread = new Thread(new Widget1x1CleanTask(this));
		thread.start();
	}
}
