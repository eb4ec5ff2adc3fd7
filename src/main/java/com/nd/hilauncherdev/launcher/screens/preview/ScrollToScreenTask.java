/*
 * Runnable that leaves the preview for a cell's screen: it scrolls the launcher screens to the
 * cell's currentScreen, hides the preview through the cell's controller, and sets the drag view's
 * animation mode to 0 if a drag view exists.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import com.nd.hilauncherdev.launcher.view.DragView;

/**
 * 预览需要滚到指定屏
 * 
 */
class ScrollToScreenTask implements Runnable {

	final PreviewCellView cellView;

	ScrollToScreenTask(PreviewCellView previewCellView) {
		this.cellView = previewCellView;
	}

	@Override
	public void run() {
		this.cellView.controller.screens.scrollToScreen(
				this.cellView.currentScreen, 0, false, true, true);
		this.cellView.controller.hide();
		DragView dragView = this.cellView.controller.screens
				.getLauncher().getDragController().getDragView();
		if (dragView != null)
			dragView.setAnimationMode(0);
	}
}
