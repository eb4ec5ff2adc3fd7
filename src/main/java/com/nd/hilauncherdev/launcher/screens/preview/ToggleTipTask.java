/*
 * Runnable that scales the preview cell up when its hovering flag is set and down otherwise,
 * reading the flag at the moment it runs.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

class ToggleTipTask implements Runnable {

	final PreviewCellView cellView;

	ToggleTipTask(PreviewCellView previewCellView) {
		this.cellView = previewCellView;
	}

	@Override
	public void run() {
		if (this.cellView.hovering) {
			this.cellView.scaleUp();
		} else {
			this.cellView.scaleDown();
		}
	}
}
