package com.nd.hilauncherdev.launcher.support;

import android.graphics.RectF;

import com.nd.hilauncherdev.launcher.view.ResizeChangeListener;

/**
 * While the frame is dragged: it is filled as long as the cells it would snap to differ from the
 * widget's present size, so the user sees when letting go changes the widget.
 */
class WidgetResizeListener implements ResizeChangeListener {
	final WidgetResizeController controller;
	private final int top;
	private final int cellWidth;
	private final int cellHeight;

	WidgetResizeListener(WidgetResizeController controller, int top, int cellWidth, int cellHeight) {
		this.controller = controller;
		this.top = top;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	@Override
	public void onChange(RectF r) {
		// Nothing is shown outside a resize.
		if (controller.dragItem == null || controller.resizeView == null) {
			return;
		}
		// The span is at least 1. A width of 250 with cellWidth 100 rounds 2.5 to 3.
		int spanX = Math.max(1, Math.round(r.width() / cellWidth));
		// Height is the difference of the two rounded edges. With top 20, cell 100 and edges 120
		// and 330, that is 3 - 1 = 2.
		int spanY = Math.max(1, Math.round((r.bottom - top) / cellHeight) - Math.round((r.top - top) / cellHeight));
		controller.resizeView.setFillCrop(spanX != controller.dragItem.spanX || spanY != controller.dragItem.spanY);
	}
}
