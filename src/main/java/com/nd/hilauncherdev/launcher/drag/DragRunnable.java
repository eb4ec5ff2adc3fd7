package com.nd.hilauncherdev.launcher.drag;

import android.view.View;

/**
 * A task that a drag controller posts while a drag goes on; it knows the controller and the view
 * the drag started from.
 */
public class DragRunnable implements Runnable {

	protected final DragController dragController;

	public DragRunnable(DragController dragController) {
		this.dragController = dragController;
	}

	/** The view the drag started from, or null when no drag started. */
	protected View getOriginView() {
		return dragController.originView;
	}

	/**
	 * Does nothing here; subclasses override run to act while the drag goes on.
	 */
	@Override
	public void run() {
	}
}
