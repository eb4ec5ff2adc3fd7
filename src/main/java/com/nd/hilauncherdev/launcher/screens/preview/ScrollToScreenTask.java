package com.nd.hilauncherdev.launcher.screens.preview;

import com.nd.hilauncherdev.launcher.view.DragView;

/**
 * 预览需要滚到指定屏
 * 
 */
class ScrollToScreenTask implements Runnable {

	final PreviewCellView cellView;

	ScrollToScreenTask(PreviewCellView paramPreviewCellView) {
		this.cellView = paramPreviewCellView;
	}

	/**
	 * Scrolls the workspace to this cell's screen, closes the preview, and resets the animation
	 * mode of any drag view that is active.
	 */
	@Override
	public void run() {
		this.cellView.controller.screens.scrollToScreen(
				this.cellView.currentScreen, 0, false, true, true);
		this.cellView.controller.hide();
		DragView localDragView = this.cellView.controller.screens
				.getLauncher().getDragController().getDragView();
		if (localDragView != null)
			localDragView.setAnimationMode(0);
	}
}
