/*
 * Runnable that passes its cell finder to the live-folder add step and then clears the edit view's
 * drop-in-progress flag.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.launcher.CellFinder;

/**
 * 清除拖拽过程中添加的View
 */
class ResetDragTask implements Runnable {

	private final CellFinder item;

	final LauncherEditView editView;

	ResetDragTask(LauncherEditView editView, CellFinder item) {
		this.editView = editView;
		this.item = item;
	}

	@Override
	public void run() {
		EditItemInstaller.addLiveFolder(editView.launcher, item);
		editView.dropInProgress = false;
	}
}
