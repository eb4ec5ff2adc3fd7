/*
 * Runnable that removes one folder icon view from the given CellLayout when run.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

import com.nd.hilauncherdev.launcher.screens.CellLayout;

/**
 * 从CellLayout中移除图标
 */
class RemoveViewTask implements Runnable {

	final FolderIconTextView iconView;
	private final CellLayout layout;
	
	RemoveViewTask(FolderIconTextView view, CellLayout layout) {
		this.iconView = view;
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.removeView(iconView);
	}
}
