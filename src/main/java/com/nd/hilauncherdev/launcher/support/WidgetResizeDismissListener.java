package com.nd.hilauncherdev.launcher.support;

import com.nd.hilauncherdev.launcher.view.TapListener;

/**
 * A tap outside the resize frame ends the resizing.
 */
class WidgetResizeDismissListener implements TapListener {
	final WidgetResizeController controller;

	WidgetResizeDismissListener(WidgetResizeController controller) {
		this.controller = controller;
	}

	@Override
	public void onTap() {
		// Each tap ends the resize, and that is when the item is saved.
		controller.endResize();
	}
}
